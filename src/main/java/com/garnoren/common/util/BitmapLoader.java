/*
 * Decodes a bitmap either from a file path or from a classpath resource at a fixed path. Both
 * methods return null when nothing can be decoded.
 */
package com.garnoren.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 要加载一个不宜更改的大图，比如包图片，可以直接读取。
 */
public class BitmapLoader {

    public Bitmap getBitmapStream(String path) {
        Bitmap bitmap = null;
        try {
            // If the file cannot be opened or read, the stack trace is printed and null is
            // returned.
            FileInputStream in = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap getBitmapResourceStream() {
        Bitmap bitmap = null;

        // getResourceAsStream yields null when the resource is absent. decodeStream then returns
        // null, and the close failure is swallowed by the catch below.
        InputStream iStream = this.getClass().getResourceAsStream("/res/drawable/test.png");
        bitmap = BitmapFactory.decodeStream(iStream);
        try {
            iStream.close();
        } catch (Exception e) {
        }

        return bitmap;
    }

}
