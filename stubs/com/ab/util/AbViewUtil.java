/*
 * Stand-in for AndBase's AbViewUtil (the AndBase jar is not served by any registry): only the
 * members the app calls. Screens are laid out in px for a 720x1280 design and scaled to the
 * real display by the smaller of the two ratios.
 */
package com.ab.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AbViewUtil {

    public static final int UI_WIDTH = 720;
    public static final int UI_HEIGHT = 1280;

    private static float scale(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels / (float) UI_WIDTH, dm.heightPixels / (float) UI_HEIGHT);
    }

    /** A design-size length in px on this display. */
    public static int scaleValue(Context context, float value) {
        return Math.round(value * scale(context));
    }

    public static int scaleTextValue(Context context, float value) {
        return scaleValue(context, value);
    }

    /** Scales the view and everything in it, except views (and their children) tagged "NotScale". */
    public static void scaleContentView(ViewGroup contentView) {
        scaleView(contentView);
    }

    private static void scaleView(View view) {
        if ("NotScale".equals(view.getTag())) {
            return;
        }
        float s = scale(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) {
                lp.width = Math.round(lp.width * s);
            }
            if (lp.height > 0) {
                lp.height = Math.round(lp.height * s);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(Math.round(mlp.leftMargin * s), Math.round(mlp.topMargin * s),
                        Math.round(mlp.rightMargin * s), Math.round(mlp.bottomMargin * s));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * s), Math.round(view.getPaddingTop() * s),
                Math.round(view.getPaddingRight() * s), Math.round(view.getPaddingBottom() * s));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * s);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleView(group.getChildAt(i));
            }
        }
    }
}
