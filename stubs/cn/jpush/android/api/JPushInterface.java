/*
 * Plain stand-in for the JPush push client (not served by any registry, and its push service is
 * not rebuilt): the members the app calls. init makes this install's registration id once; no
 * push ever arrives through it. The push broadcasts are named by the ACTION_ constants.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static final String KEY_ID = "registration_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
        if (!prefs(context).contains(KEY_ID)) {
            prefs(context).edit().putString(KEY_ID, UUID.randomUUID().toString().replace("-", "").substring(0, 16)).commit();
        }
    }

    /** This install's registration id, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_ID, "");
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
