/*
 * Draws the image and then strokes a rectangle over the canvas clip bounds, using the inside
 * border colour and width from the setters. Both fields start at 0, and a colour of 0 is fully
 * transparent, so no border shows until setInsideBorderColor is called.
 */
package com.garnoren.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    private int outsideBorderColor;
    private int insideBorderColor;
    private int outsideBorderWidth;
    private int insideBorderWidth;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutsideBorderColor(int outsideBorderColor) {
        this.outsideBorderColor = outsideBorderColor;
    }

    public void setInsideBorderColor(int insideBorderColor) {
        this.insideBorderColor = insideBorderColor;
    }

    public void setOutsideBorderWidth(int outsideBorderWidth) {
        this.outsideBorderWidth = outsideBorderWidth;
    }

    public void setInsideBorderWidth(int insideBorderWidth) {
        this.insideBorderWidth = insideBorderWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rec = canvas.getClipBounds();
        // Rect's right and bottom are exclusive. A 100-pixel-wide clip has right 100, and after
        // the decrement the stroke sits on column 99, the last visible one.
        rec.bottom--;
        rec.right--;

        Paint paint = new Paint();
        paint.setColor(insideBorderColor);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the rectangle's edges, so about half of a wide border falls
        // outside the clip and is cut off.
        paint.setStrokeWidth(insideBorderWidth);

        canvas.drawRect(rec, paint);
    }
}
