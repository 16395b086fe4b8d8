/*
 * Stand-in for AndBase's AbLogUtil (the AndBase jar is not served by any registry): only the
 * member the app calls.
 */
package com.ab.util;

import android.util.Log;

public class AbLogUtil {

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
