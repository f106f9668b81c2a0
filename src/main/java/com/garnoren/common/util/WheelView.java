/*
 * Draws adapter texts as a wheel: the current item sits on a centre row between two grey lines,
 * with visibleItems / 2 rows above and below it. Touch changes the item only on release. A drag of
 * at least half a row moves by whole rows; anything shorter is a tap on a row. Every change goes
 * through setCurrentItem, which ignores out-of-range indexes and notifies listeners.
 */
package com.garnoren.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮: 当前项居中高亮, 上下各显示几项. 点中某一行即选中该行, 拖动按行数移动.
 */
public class WheelView extends View {

	private static final float TEXT_SP = 16;

	private AbstractTextWheelAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	/**
	 * Row height is 2.2 times the text size; with scaledDensity 2 that is (int)(16 * 2 * 2.2) = 70
	 * pixels.
	 */
	private final int rowHeight;
	private float downY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().scaledDensity;
		textPaint.setTextSize(TEXT_SP * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.GRAY);
		rowHeight = (int) (TEXT_SP * density * 2.2f);
	}

	public void setViewAdapter(AbstractTextWheelAdapter adapter) {
		this.adapter = adapter;
		// Returns to the first row without notifying listeners.
		currentItem = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 超出范围的位置被忽略; 位置变化时通知监听者
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		// Iterates over a copy, so a listener may add listeners during its callback.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Asks for visibleItems rows, for example 5 * 70 = 350 pixels, unless the parent's spec
		// limits it.
		setMeasuredDimension(width, resolveSize(rowHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		// Top of the centre row; with a height of 350 and rowHeight 70 it is 140.
		int centerTop = (getHeight() - rowHeight) / 2;
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + rowHeight, getWidth(), centerTop + rowHeight, linePaint);
		int half = visibleItems / 2;
		for (int offset = -half; offset <= half; offset++) {
			int index = currentItem + offset;
			// Indexes before 0 or past the end leave their rows blank.
			CharSequence text = index >= 0 && index < adapter.getItemsCount() ? adapter.getItemText(index) : null;
			if (text == null) {
				continue;
			}
			textPaint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
			// ascent is negative, so this puts the middle of the text on the middle of its row.
			float baseline = centerTop + offset * rowHeight + (rowHeight - textPaint.ascent() - textPaint.descent()) / 2;
			canvas.drawText(text.toString(), getWidth() / 2f, baseline, textPaint);
		}
	}

	/**
	 * A tap moves to the tapped row; a drag moves one row per row height dragged.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			// Positive when the finger moved up. With rowHeight 70, a 150-pixel drag up rounds
			// 2.14 to 2 and moves two items forward; under 35 pixels it rounds to 0 and counts as
			// a tap.
			int moved = Math.round((downY - event.getY()) / rowHeight);
			// For a tap, the release point's distance from the centre picks the row: in a
			// 350-pixel view, y = 300 gives (300 - 175) / 70 = 1.79, rounded to 2 rows down.
			int rows = moved != 0 ? moved : Math.round((event.getY() - getHeight() / 2f) / rowHeight);
			if (adapter != null) {
				// Clamped here because setCurrentItem would drop an out-of-range index and the
				// wheel would not move at all.
				setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + rows)));
			}
			return true;
		default:
			return true;
		}
	}
}
