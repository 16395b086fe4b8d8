/*
 * Builds rounded labels from GameLabel data. setData discards any earlier labels and adds one
 * TextView per entry, styled from that entry's colours, and keeps them in textViewList so setSize
 * can restyle them later. The listener field is read at tap time, so setIOnItemClickListener may
 * be called before or after setData.
 */
package com.example.administrator.caigou51.widget.labelListView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of rounded labels, one TextView per GameLabel, each reporting its taps.
 */
public class LabelListView extends BaseLabelListView {

    /**
     * Holds the same TextViews as the view's children, in data order, and is refilled by each
     * setData.
     */
    private final List<TextView> textViewList = new ArrayList<>();
    private IOnItemClickListener onItemClickListener;
    private int textSize;

    public LabelListView(Context context) {
        this(context, null);
    }

    public LabelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = AbViewUtil.scaleValue(context, 26);
    }

    /** The text size of the labels, in px. */
    public void setSize(int textPx) {
        // Applies to labels already shown and is kept for labels built by later setData calls.
        textSize = textPx;
        for (TextView textView : textViewList) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * labels must be non-null; an empty list leaves the view with no children.
     */
    public void setData(ArrayList<GameLabel> labels) {
        removeAllViews();
        textViewList.clear();
        Context context = getContext();
        int padH = AbViewUtil.scaleValue(context, 24);
        int padV = AbViewUtil.scaleValue(context, 12);
        for (int i = 0; i < labels.size(); i++) {
            final GameLabel label = labels.get(i);
            // position is the index in labels and is what the listener receives.
            final int position = i;
            TextView textView = new TextView(context);
            // Sized here for the display already; the screens' scaling pass must leave it alone.
            textView.setTag("NotScale");
            textView.setText(label.name);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // parse() turns a colour string into a colour; a value it cannot read gives the
            // fallback: 0xff666666 for text, 0xfff5f5f5 for background and stroke.
            textView.setTextColor(parse(label.textColor, 0xff666666));
            textView.setPadding(padH, padV, padH, padV);
            GradientDrawable background = new GradientDrawable();
            background.setColor(parse(label.backgroudColor, 0xfff5f5f5));
            background.setStroke(AbViewUtil.scaleValue(context, 2), parse(label.strokeColor, 0xfff5f5f5));
            background.setCornerRadius(AbViewUtil.scaleValue(context, 30));
            textView.setBackgroundDrawable(background);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(label.name, position);
                    }
                }
            });
            textViewList.add(textView);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setIOnItemClickListener(IOnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** The labels' TextViews, in the order of the data. */
    public List<TextView> getTextViewList() {
        // Returns the internal list itself, not a copy, so a later setData clears and refills what
        // callers hold.
        return textViewList;
    }

    private static int parse(String hex, int fallback) {
        try {
            // A null hex becomes "#null", which parseColor rejects, so it also takes the fallback.
            return Color.parseColor("#" + hex);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
