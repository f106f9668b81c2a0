/*
 * Vertical LinearLayout that stacks a header, the scrolling child and a footer. It turns a drag
 * past the child's start or end into a refresh. Touches go to the child until a move beyond the
 * touch slop, in a direction the mode allows and the subclass reports ready, starts a drag. From
 * then on the header or footer is resized. A release beyond refreshDistance calls the listener and
 * stays open until onRefreshComplete; a shorter release collapses at once.
 */
package com.garnoren.common.util.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.garnoren.common.util.pulltorefresh.library.internal.LoadingLayout;
import com.garnoren.common.util.pulltorefresh.library.internal.RotateLoadingLayout;
import com.garnoren.res.Styleables;

/**
 * A view that refreshes when pulled down from its start and loads more when pulled up from its
 * end. A pull past the refresh distance and released starts the refresh; onRefreshComplete ends
 * it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allowsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean allowsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum Orientation {
		VERTICAL, HORIZONTAL
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * RESET after collapsing, PULLING below refreshDistance, RELEASE_TO_REFRESH at or beyond it,
	 * and REFRESHING until onRefreshComplete.
	 */
	private enum State {
		RESET, PULLING, RELEASE_TO_REFRESH, REFRESHING
	}

	private static final float FRICTION = 2.0f;

	private final T refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final int refreshDistance;
	private final int touchSlop;

	private Mode mode = Mode.PULL_FROM_START;
	/**
	 * The end the current or last drag started from; onPull and startRefreshing use it to pick the
	 * header or the footer.
	 */
	private Mode pullDirection = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private OnRefreshListener2<T> onRefreshListener2;
	private float initialY;
	private boolean beingDragged;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels; with density 2 this is 120 pixels of layout, reached after 240 pixels
		// of finger travel because of FRICTION.
		refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);

		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.PullToRefresh);
		headerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
		footerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, a);
		// Both layouts read the styled attributes in their constructors, so the array is recycled
		// only after both are built.
		a.recycle();
		// Called from this constructor, before the subclass constructor body and field
		// initializers run, so implementations must not rely on subclass fields.
		refreshableView = createRefreshableView(context, attrs);

		// Header and footer start at height 0, and weight 1 gives the child all the remaining
		// space.
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/**
	 * Whether a pull-up may load more; when not, a pull-up ends by itself.
	 */
	protected boolean canLoadMore() {
		return true;
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.onRefreshListener2 = listener;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		LoadingLayoutProxy proxy = new LoadingLayoutProxy();
		if (includeStart) {
			proxy.addLayout(headerLayout);
		}
		if (includeEnd) {
			proxy.addLayout(footerLayout);
		}
		return proxy;
	}

	/**
	 * 刷新结束, 收起头部或底部
	 */
	public final void onRefreshComplete() {
		// Collapses and resets both ends whichever one was pulled, so it may be called when
		// nothing is open.
		state = State.RESET;
		setLayoutHeight(headerLayout, 0);
		setLayoutHeight(footerLayout, 0);
		headerLayout.reset();
		footerLayout.reset();
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// No new drag can begin while a refresh is running.
		if (mode == Mode.DISABLED || state == State.REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - initialY;
			// The first move past the slop fixes the direction for the whole gesture; later moves
			// only resize.
			if (!beingDragged && Math.abs(dy) > touchSlop) {
				if (dy > 0 && mode.allowsStart() && isReadyForPullStart()) {
					beingDragged = true;
					pullDirection = Mode.PULL_FROM_START;
				} else if (dy < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
					beingDragged = true;
					pullDirection = Mode.PULL_FROM_END;
				}
			}
			break;
		default:
			break;
		}
		// Returning true takes over the rest of the gesture, so onTouchEvent receives the moves.
		return beingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!beingDragged) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			onPull(event.getY());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			if (state == State.RELEASE_TO_REFRESH) {
				startRefreshing();
			} else {
				onRefreshComplete();
			}
			return true;
		default:
			return true;
		}
	}

	private void onPull(float y) {
		// Distance is measured from the down point, slop included. With refreshDistance 120, a
		// 300-pixel drag gives 150, so pull(1.25) is passed and the state becomes
		// RELEASE_TO_REFRESH.
		int distance = (int) (Math.abs(y - initialY) / FRICTION);
		LoadingLayout layout = pullDirection == Mode.PULL_FROM_START ? headerLayout : footerLayout;
		setLayoutHeight(layout, distance);
		layout.pull(distance / (float) refreshDistance);
		// The state checks make pullToRefresh and releaseToRefresh fire only when the threshold is
		// crossed, not on every move.
		if (distance < refreshDistance && state != State.PULLING) {
			state = State.PULLING;
			layout.pullToRefresh();
		} else if (distance >= refreshDistance && state != State.RELEASE_TO_REFRESH) {
			state = State.RELEASE_TO_REFRESH;
			layout.releaseToRefresh();
		}
	}

	private void startRefreshing() {
		boolean fromStart = pullDirection == Mode.PULL_FROM_START;
		// A pull-up when canLoadMore is false collapses at once and calls no listener.
		if (!fromStart && !canLoadMore()) {
			onRefreshComplete();
			return;
		}
		state = State.REFRESHING;
		LoadingLayout layout = fromStart ? headerLayout : footerLayout;
		// Held open at exactly refreshDistance while the listener works; the listener must call
		// onRefreshComplete to close it.
		setLayoutHeight(layout, refreshDistance);
		layout.refreshing();
		if (onRefreshListener2 != null) {
			if (fromStart) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private void setLayoutHeight(View layout, int height) {
		// The cast holds because the constructor added both layouts with LinearLayout params.
		LayoutParams params = (LayoutParams) layout.getLayoutParams();
		params.height = height;
		layout.setLayoutParams(params);
	}
}
