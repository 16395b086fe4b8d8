/*
 * Plain stand-in for Umeng analytics (not served by any registry; the analytics service is not
 * rebuilt): the members the app calls, recording nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
