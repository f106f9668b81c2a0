/*
 * setup must run before addTab, since addTab uses the context and fragment manager stored there.
 * Each tab records its fragment class and args, along with any fragment the manager already holds
 * under its tag. doTabChanged builds one transaction that detaches the last tab's fragment and
 * adds or attaches the new one. That transaction runs once on attach and then on every tab change
 * while attached, and both paths share lastTab.
 */
package com.garnoren.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * TabHost whose tabs are support fragments: each tab's fragment is added to the container under
 * the tab's tag, detached when another tab is chosen and attached again when it comes back.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	private final List<TabInfo> tabs = new ArrayList<TabInfo>();
	private Context context;
	private FragmentManager manager;
	private int containerId;
	private TabInfo lastTab;
	/**
	 * Before attachment, tab changes only move the TabHost; onAttachedToWindow then does the
	 * fragment work once for the current tab.
	 */
	private boolean attached;

	static final class TabInfo {
		final String tag;
		final Class<?> clss;
		final Bundle args;
		/**
		 * Found by tag in addTab or created on the tab's first selection.
		 */
		Fragment fragment;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	/**
	 * The fragments show in the container, so each tab's own content is an empty view.
	 */
	static final class EmptyTabFactory implements TabHost.TabContentFactory {
		private final Context context;

		EmptyTabFactory(Context context) {
			this.context = context;
		}

		@Override
		public View createTabContent(String tag) {
			return new View(context);
		}
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup();
		this.context = context;
		this.manager = manager;
		this.containerId = containerId;
		// Registers this host as its own listener so tab switches drive the fragment transactions.
		super.setOnTabChangedListener(this);
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(new EmptyTabFactory(context));
		TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
		// A fragment the manager already holds under this tag is reused and later attached, not
		// added a second time.
		info.fragment = manager.findFragmentByTag(info.tag);
		tabs.add(info);
		addTab(tabSpec);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		FragmentTransaction ft = doTabChanged(getCurrentTabTag());
		if (ft != null) {
			ft.commit();
			// Runs the commit at once, so the current tab's fragment is in place when attachment
			// finishes.
			manager.executePendingTransactions();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
	}

	@Override
	public void onTabChanged(String tabId) {
		if (attached) {
			FragmentTransaction ft = doTabChanged(tabId);
			if (ft != null) {
				ft.commit();
			}
		}
	}

	private FragmentTransaction doTabChanged(String tabId) {
		TabInfo newTab = null;
		for (TabInfo tab : tabs) {
			// There is no break, so if two tabs share a tag the last one wins.
			if (tab.tag.equals(tabId)) {
				newTab = tab;
			}
		}
		// An unknown tag or the tab already shown returns null, and callers then commit nothing.
		if (newTab == null || lastTab == newTab) {
			return null;
		}
		FragmentTransaction ft = manager.beginTransaction();
		if (lastTab != null && lastTab.fragment != null) {
			// Detaching keeps the fragment in the manager, so attach can bring it back later.
			ft.detach(lastTab.fragment);
		}
		if (newTab.fragment == null) {
			// Built by class name with the tab's args and added under the tab's tag, so
			// findFragmentByTag can find it again.
			newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
			ft.add(containerId, newTab.fragment, newTab.tag);
		} else {
			ft.attach(newTab.fragment);
		}
		// Updated before the caller commits, so callers must commit the returned transaction.
		lastTab = newTab;
		return ft;
	}
}
