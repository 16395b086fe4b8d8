/*
 * Stand-in for AndBase's AbToastUtil (the AndBase jar is not served by any registry): only the
 * member the app calls.
 */
package com.ab.util;

import android.content.Context;
import android.widget.Toast;

public class AbToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
