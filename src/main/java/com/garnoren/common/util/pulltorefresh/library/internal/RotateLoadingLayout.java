/*
 * Pull-to-refresh indicator that turns its image through a matrix while the user pulls, then spins
 * it with a repeating animation once refreshing starts. onPull rotates around a pivot taken from
 * the drawable's size, startRotation runs the animation, and onReset stops it and clears the
 * matrix back to no rotation.
 */
package com.garnoren.common.util.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.garnoren.R;
import com.garnoren.common.util.pulltorefresh.library.PullToRefreshBase;

public class RotateLoadingLayout extends LoadingLayout {

	static final int ROTATION_DURATION = 1200;

	private final Animation animation;
	private final Matrix matrix;

	private final boolean flipMode;
	private float pivotX, pivotY;

	public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		// The style attribute at index 15 picks which pull-to-angle mapping onPull uses, and it is
		// true when the attribute is not set.
		flipMode = attrs.getBoolean(15, true);
		
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		matrix = new Matrix();
		imageView.setImageMatrix(matrix);

		// Two full turns around the view's centre every 1200 ms, at a constant rate, restarting
		// forever.
		animation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(LINEAR_INTERPOLATOR);
		animation.setDuration(ROTATION_DURATION);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
	}
	
	@Override
	public void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			// Half the intrinsic size, rounded: a drawable 49 px wide gives pivotX 25. A null
			// drawable keeps the previous pivot.
			pivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			pivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}
	
	@Override
	protected void onPull(float scaleOfLayout) {
		float angle;
		// In flip mode the angle grows with the pull, so 0.5 gives 45 degrees and 1 gives 90.
		// Otherwise the image holds still for the first half and then turns up to 180: 0.75 gives
		// 90, 0.25 gives -90, which is clamped to 0, and anything past 1 stays at 180.
		if (flipMode) {
			angle = scaleOfLayout * 90f;
		} else {
			angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
		}
		
		matrix.setRotate(angle, pivotX, pivotY);
		imageView.setImageMatrix(matrix);
	}

	@Override
	protected void onPullStart() {}

	@Override
	protected void onReset() {
		imageView.clearAnimation();
		resetMatrix();
	}
	
	@Override
	protected void onRelease() {}

	@Override
	protected void startRotation() {
		imageView.startAnimation(animation);
	}
	
	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_rotate;
	}

	private void resetMatrix()
	{
		if ( matrix == null )
		{
			return;
		}
		else
		{
			matrix.reset();
			imageView.setImageMatrix(matrix);
		}
	}

}
