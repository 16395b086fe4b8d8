package com.example.administrator.caigou51.global;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are open, so that login and logout can close them all.
 */
public class AppManager {

    private static AppManager instance;

    private final List<Activity> activityStack = new ArrayList<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** Removes a screen that is closing; it finishes it too if it is still open. */
    public void finishActivity(Activity activity) {
        if (activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
