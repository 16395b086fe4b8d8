/*
 * Builds a bottom sheet in code from an array of labels and a callback object. create() makes one
 * white row per label plus a cancel row. Each row's click listener first dismisses the dialog,
 * then calls the callback method that matches the row's index. create() does not show the dialog;
 * the caller calls show() on the returned instance.
 */
package com.example.administrator.caigou51.widget.EditDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.example.administrator.caigou51.R;

/**
 * A choice sheet at the bottom of the screen: one row per item (at most four) and "取消". A tap on
 * row N dismisses the sheet and calls clickItemN of the action.
 */
public class EditDialog extends Dialog {

    private EditDialog(Context context) {
        super(context, R.style.dialogBuyGoods);
    }

    public static EditDialog create(Context context, String[] items, final EditDialogAction action) {
        final EditDialog dialog = new EditDialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#f4f4f4"));
        // Rows stop at four even if more labels are passed, matching the four callback methods. An
        // empty array gives only the cancel row.
        for (int i = 0; i < items.length && i < 4; i++) {
            final int index = i;
            TextView item = row(context, items[i], Color.parseColor("#333333"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // index is captured per row: 0 to 2 map to clickItem1 to clickItem3, and 3
                    // falls to the default, clickItem4. action is read only on a tap, so it must
                    // not be null once any item row exists.
                    switch (index) {
                        case 0:
                            action.clickItem1();
                            break;
                        case 1:
                            action.clickItem2();
                            break;
                        case 2:
                            action.clickItem3();
                            break;
                        default:
                            action.clickItem4();
                            break;
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbViewUtil.scaleValue(context, 100));
            // The one-pixel gap lets the #f4f4f4 container show between the white rows as a
            // divider line.
            params.bottomMargin = 1;
            content.addView(item, params);
        }
        TextView cancel = row(context, "取消", Color.parseColor("#999999"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbViewUtil.scaleValue(context, 100));
        // The larger top margin sets the cancel row apart from the item rows.
        cancelParams.topMargin = AbViewUtil.scaleValue(context, 12);
        content.addView(cancel, cancelParams);

        dialog.setContentView(content);
        // Touching outside the sheet dismisses it without calling any action.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        // Full width, with height taken from the rows, anchored at the bottom of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static TextView row(Context context, String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AbViewUtil.scaleValue(context, 30));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        return textView;
    }
}
