/*
 * Bitmap helpers that build a framed copy of a bitmap from eight tiled resource images, blend a
 * stretched overlay resource into a bitmap pixel by pixel, render a Drawable into a bitmap, and
 * crop a fixed 200-pixel centre square or any given rectangle. Each method returns a new bitmap
 * and does not modify the input bitmap. Resource images are decoded through loadResourceBitmap or
 * BitmapFactory directly. Every method is private, so they are reachable only from inside this
 * class.
 */
package com.garnoren.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BitmapEditor {

    /**
     * 合成边框图片 0.png 左上角，1.png 左边框，2.png 左下角 3.png 下边框， 4.png 右下角， 5.png 右边框， 6.png 右上角，
     * 7.png 上边框
     */
    private Bitmap composeFrame(Context context, Bitmap bitmap, int[] assetsRes) {
        // The tile size comes from the first corner image only. The layout treats all eight pieces
        // as this size.
        Bitmap cachBitmap = loadResourceBitmap(context, assetsRes[0]);
        int assets_width = cachBitmap.getWidth();
        int assets_height = cachBitmap.getHeight();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // For example, a width of 250 with 40-pixel tiles gives ceil(6.25) = 7 tiles and
        // createWidth = 40 * 9 = 360, which leaves one tile column on each side.
        int multipleW = (int) Math.ceil((width * 1.0) / assets_width);
        int multipleH = (int) Math.ceil((height * 1.0) / assets_height);
        int createWidth = assets_width * (multipleW + 2);
        int createHeight = assets_height * (multipleH + 2);
        Bitmap resultBitmap = Bitmap.createBitmap(createWidth, createHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint p = new Paint();
        // A new ARGB_8888 bitmap starts out fully transparent, and this fill also has alpha 0.
        p.setColor(Color.TRANSPARENT);
        Rect rect = new Rect(0, 0, createWidth, createHeight);
        canvas.drawRect(rect, p);
        // The white background fills everything inside the border ring, including any slack around
        // the centred picture.
        Rect rectInner = new Rect(assets_width, assets_height, createWidth - assets_width,
                createHeight - assets_height);
        Paint pInner = new Paint();
        pInner.setColor(Color.WHITE);
        canvas.drawRect(rectInner, pInner);
        // This centres the picture inside the ring. With createWidth 360, width 250 and tile 40, x
        // = 40 + (360 - 250 - 80) / 2 = 55.
        canvas.drawBitmap(bitmap, assets_width + (createWidth - width - assets_width * 2) / 2,
                assets_height + (createHeight - height - assets_height * 2) / 2, null);
        // These are the x of the right border column and the y of the bottom border row.
        int marginWidth = createWidth - assets_width;
        int marginHeight = createHeight - assets_height;
        Bitmap bitmap_left_up = loadResourceBitmap(context, assetsRes[0]);
        Bitmap bitmap_left_down = loadResourceBitmap(context, assetsRes[2]);
        Bitmap bitmap_right_down = loadResourceBitmap(context, assetsRes[4]);
        Bitmap bitmap_right_up = loadResourceBitmap(context, assetsRes[6]);
        canvas.drawBitmap(bitmap_left_up, 0, 0, null);
        canvas.drawBitmap(bitmap_left_down, 0, marginHeight, null);
        canvas.drawBitmap(bitmap_right_down, marginWidth, marginHeight, null);
        canvas.drawBitmap(bitmap_right_up, marginWidth, 0, null);
        // A software canvas has already copied their pixels into resultBitmap, so the corner
        // bitmaps can be recycled right away.
        bitmap_left_up.recycle();
        bitmap_left_down.recycle();
        bitmap_right_down.recycle();
        bitmap_right_up.recycle();
        Bitmap bitmap_left = loadResourceBitmap(context, assetsRes[1]);
        Bitmap bitmap_right = loadResourceBitmap(context, assetsRes[5]);
        // Side tiles fill rows 1 through multipleH, which leaves row 0 and the last row for the
        // corners.
        for (int i = 0; i < multipleH; i++) {
            int top = assets_height * (i + 1);
            canvas.drawBitmap(bitmap_left, 0, top, null);
            canvas.drawBitmap(bitmap_right, marginWidth, top, null);
        }
        bitmap_left.recycle();
        bitmap_right.recycle();

        Bitmap bitmap_down = loadResourceBitmap(context, assetsRes[3]);
        Bitmap bitmap_up = loadResourceBitmap(context, assetsRes[7]);
        // Top and bottom tiles fill columns 1 through multipleW between the corners.
        for (int j = 0; j < multipleW; j++) {
            int left = assets_width * (j + 1);
            canvas.drawBitmap(bitmap_down, left, marginHeight, null);
            canvas.drawBitmap(bitmap_up, left, 0, null);
        }
        bitmap_down.recycle();
        bitmap_up.recycle();
        // A save followed at once by restore leaves the canvas state unchanged.
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return resultBitmap;
    }

    /**
     * 添加隔层
     */
    private Bitmap applyOverlay(Context context, Bitmap oldBitmap, int mLayerId) {
        final int width = oldBitmap.getWidth();
        final int height = oldBitmap.getHeight();
        // RGB_565 has no alpha channel, so the alpha worked out below is not kept in the output.
        Bitmap bmOverlay = Bitmap.createBitmap(width, height, Config.RGB_565);
        Bitmap layerBitmap = BitmapFactory.decodeResource(context.getResources(), mLayerId);
        final int layerWidth = layerBitmap.getWidth();
        final int layerHeight = layerBitmap.getHeight();
        Matrix matrix = new Matrix();
        // The layer is stretched to exactly width by height, so getPixel(x, y) stays in range on
        // both bitmaps.
        matrix.postScale(width * 1.0f / layerWidth, height * 1.0f / layerHeight);
        Bitmap scaledLayer = Bitmap.createBitmap(layerBitmap, 0, 0, layerBitmap.getWidth(),
                layerBitmap.getHeight(), matrix, true);

        int pixel;
        int layerPixel;
        int destA, destR, destG, destB;
        int sourA, sourR, sourG, sourB;
        int x = 0;
        int y = 0;
        // Reading and writing one pixel at a time costs width * height getPixel/setPixel pairs.
        for (x = 0; x < width; x++) {
            for (y = 0; y < height; y++) {
                pixel = oldBitmap.getPixel(x, y);
                layerPixel = scaledLayer.getPixel(x, y);
                destR = Color.red(pixel);
                destG = Color.green(pixel);
                destB = Color.blue(pixel);
                destA = Color.alpha(pixel);
                sourR = Color.red(layerPixel);
                sourG = Color.green(layerPixel);
                sourB = Color.blue(layerPixel);
                sourA = Color.alpha(layerPixel);
                float alpha = 1.0f;
                // A near-black layer pixel (every channel below 20) keeps the original pixel
                // unchanged. Any other pixel mixes 30% original with 70% layer: original red 200
                // and layer red 100 give 200 * 0.3 + 100 * 0.7 = 130.
                if (sourR < 20 && sourG < 20 && sourB < 20) {
                    alpha = 1.0f;
                } else {
                    alpha = 0.3f;
                }
                sourR = (int) (destR * alpha + sourR * (1f - alpha));
                sourG = (int) (destG * alpha + sourG * (1f - alpha));
                sourB = (int) (destB * alpha + sourB * (1f - alpha));
                sourA = (int) (destA * alpha + sourA * (1f - alpha));
                // This clamps each channel to 0..255 before packing with Color.argb.
                sourR = Math.min(255, Math.max(0, sourR));
                sourG = Math.min(255, Math.max(0, sourG));
                sourB = Math.min(255, Math.max(0, sourB));
                sourA = Math.min(255, Math.max(0, sourA));
                bmOverlay.setPixel(x, y, Color.argb(sourA, sourR, sourG, sourB));
            }
        }
        return bmOverlay;
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables with no intrinsic size report -1, and Bitmap.createBitmap rejects sizes that
        // are not positive, so the drawable needs a positive intrinsic size.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 so their transparency survives. Opaque ones use the
        // smaller RGB_565.
        Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
                : Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private Bitmap loadResourceBitmap(Context context, int resId) {
        // BitmapFactory.decodeResource returns null when the resource cannot be decoded as an
        // image.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /***
     * 图片的中心区域的网格区域大小
     */
    private final static int SIZE = 200;

    /**
     * 裁剪中心正方形
     */
    private Bitmap cropCenterSquare(Bitmap bitmap) {
        // 得到图片的宽，高
        int b_w = bitmap.getWidth();
        int b_h = bitmap.getHeight();
        // A 640x480 bitmap gives left 220 and top 140, so the crop covers x 220..420 and y
        // 140..340.
        int left = (b_w - SIZE) / 2;
        int top = (b_h - SIZE) / 2;
        return cropRect(bitmap, new Rect(left, top, left + SIZE, top + SIZE));

    }

    /**
     * 通过rect截图
     * 
     * @param bitmap
     * @param rect
     */
    private Bitmap cropRect(Bitmap bitmap, Rect rect) {
        // The destination is the same size as rect, so the region is copied without scaling into
        // an RGB_565 bitmap, which drops any alpha.
        int w = rect.width();
        int h = rect.height();
        Rect dst = new Rect(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(bitmap, rect, dst, null);
        return bmp;
    }

}
