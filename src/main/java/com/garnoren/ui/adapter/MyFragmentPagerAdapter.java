/*
 * A ViewPager adapter over a replaceable list of fragments. setFragments removes the old fragments
 * from the manager and commits the removal at once, then swaps the list and notifies. Because
 * getItemPosition returns POSITION_NONE, the pager rebuilds every page on each notify.
 */
package com.garnoren.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private FragmentManager fragmentManager;
	private ArrayList<Fragment> fragments;

	/**
	 * Leaves fragments null, so setFragments must run before the pager asks for getCount or
	 * getItem.
	 */
	public MyFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
	}

	public MyFragmentPagerAdapter(FragmentManager fm,
			ArrayList<Fragment> fragments) {
		super(fm);
		this.fragmentManager = fm;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reports every page as gone, so after notifyDataSetChanged the pager destroys all its
		// pages and instantiates them again.
		return FragmentPagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	public void setFragments(ArrayList<Fragment> fragments) {
		if (this.fragments != null) {
			// FragmentPagerAdapter finds existing fragments through the manager. Removing the old
			// ones and executing pending transactions makes sure the new list is instantiated
			// rather than the old fragments being reattached.
			FragmentTransaction ft = fragmentManager.beginTransaction();
			for (Fragment f : this.fragments) {
				ft.remove(f);
			}
			ft.commit();
			fragmentManager.executePendingTransactions();
		}
		this.fragments = fragments;
		notifyDataSetChanged();
	}
}
