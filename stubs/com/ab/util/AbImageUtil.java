/*
 * Stand-in for AndBase's AbImageUtil (the AndBase jar is not served by any registry): only the
 * member the app calls.
 */
package com.ab.util;

import android.graphics.Bitmap;

public class AbImageUtil {

    /** The bitmap resized by the given factor (0.2 gives a fifth of its width and height). */
    public static Bitmap getScaleBitmap(Bitmap bitmap, float scale) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
