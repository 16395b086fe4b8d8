/*
 * Shows long-duration toasts from a string or a string resource id, optionally at a given gravity,
 * always through the application context.
 */
package com.example.administrator.caigou51.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.example.administrator.caigou51.global.App;

public class ToastUtil {

	/**
	 * Read once when the class loads, so App.getInstance() must already be set before the first
	 * use of any toast method.
	 */
	private static Context context = App.getInstance().getApplicationContext();
	public static int CENTER = Gravity.CENTER;

	public static void showToast(String toast) {
		Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
	}

	public static void showToast(int toast) {
		Toast.makeText(context, context.getResources().getText(toast), Toast.LENGTH_LONG).show();

	}

	public static void showToast(String str, int gravity) {
		Toast t = Toast.makeText(context, str, Toast.LENGTH_LONG);
		// If setGravity throws, the catch still shows the toast at its default position.
		try {
			t.setGravity(gravity, 0, 0);
			t.show();
		} catch (Exception e) {
			t.show();
		}
	}

	public static void showToast(int resId, int gravity) {
		Toast t = Toast.makeText(context, context.getResources().getText(resId), Toast.LENGTH_LONG);
		try {
			t.setGravity(gravity, 0, 0);
			t.show();
		} catch (Exception e) {
			t.show();
		}
	}
}
