/*
 * Stand-in for AndBase's AbSharedUtil (the AndBase jar is not served by any registry): only the
 * members the app calls, on the app's SharedPreferences.
 */
package com.ab.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AbSharedUtil {

    private static final String SHARED_NAME = "ab_shared";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** The stored value, or null when there is none. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }
}
