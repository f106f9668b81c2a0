/*
 * Header or footer body for PullToRefreshBase: an icon beside a main text and an optional second
 * text, built in code. The owner drives it through pullToRefresh, releaseToRefresh, refreshing,
 * reset and pull. Each of these sets the main text and then calls the matching subclass hook that
 * animates the icon.
 */
package com.garnoren.common.util.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoren.R;
import com.garnoren.common.util.pulltorefresh.library.ILoadingLayout;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshBase;

/**
 * Header or footer shown while pulling: an icon, the state text and the last-updated text.
 * Subclasses animate the icon through the hooks.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

	protected static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

	protected final ImageView imageView;
	private final TextView headerText;
	private final TextView subHeaderText;

	private CharSequence pullLabel;
	private CharSequence refreshingLabel;
	private CharSequence releaseLabel;

	public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		imageView = new ImageView(context);
		row.addView(imageView);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		headerText = new TextView(context);
		subHeaderText = new TextView(context);
		subHeaderText.setVisibility(View.GONE);
		texts.addView(headerText);
		texts.addView(subHeaderText);
		row.addView(texts);
		// The row sits at the bottom of a header and at the top of a footer, the edges next to the
		// list. As the owner grows the layout from height 0, the text appears from the list side.
		addView(row, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM));

		// Only the pull label depends on the end; the refreshing and release texts are shared.
		pullLabel = context.getString(mode == PullToRefreshBase.Mode.PULL_FROM_END
				? R.string.pull_to_load_text : R.string.pull_to_refresh_text);
		refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing);
		releaseLabel = context.getString(R.string.pull_to_refresh_release);

		// getDefaultDrawableResId, onLoadingDrawableSet and onReset run here, before the
		// subclass's own fields are initialised, so they must not depend on them.
		Drawable drawable = context.getResources().getDrawable(getDefaultDrawableResId());
		imageView.setImageDrawable(drawable);
		onLoadingDrawableSet(drawable);
		reset();
	}

	public final void pullToRefresh() {
		headerText.setText(pullLabel);
		onPullStart();
	}

	public final void releaseToRefresh() {
		headerText.setText(releaseLabel);
		onRelease();
	}

	public final void refreshing() {
		headerText.setText(refreshingLabel);
		startRotation();
	}

	public final void reset() {
		// Restores whatever pull label is current, so a label set through setPullLabel survives a
		// reset.
		headerText.setText(pullLabel);
		onReset();
	}

	/**
	 * scale is the pulled distance over the refresh distance.
	 */
	public final void pull(float scale) {
		onPull(scale);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		subHeaderText.setText(label);
		// An empty or null label hides the second line, leaving the main text alone.
		subHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence label) {
		pullLabel = label;
		// The pull label shows at once, while new refreshing and release labels wait for the next
		// refreshing or releaseToRefresh call.
		headerText.setText(label);
	}

	@Override
	public void setRefreshingLabel(CharSequence label) {
		refreshingLabel = label;
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		releaseLabel = label;
	}

	public abstract void onLoadingDrawableSet(Drawable imageDrawable);

	protected abstract void onPull(float scaleOfLayout);

	protected abstract void onPullStart();

	protected abstract void onRelease();

	protected abstract void startRotation();

	protected abstract void onReset();

	protected abstract int getDefaultDrawableResId();
}
