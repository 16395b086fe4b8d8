/*
 * Custom FrameLayout that stacks two layers and cross-fades between them; each layer is a
 * RelativeLayout holding an image and a label. Construction inflates the layout, looks up both
 * layers and then applies styled attributes: a separate icon and color for each layer, one shared
 * text and one text size. setIconAlpha gives the top layer the alpha and the bottom layer its
 * complement. The alpha is kept through view state save and restore in a Bundle.
 */
package com.example.administrator.caigou51.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.caigou51.R;

public class ChangeTextIcon extends FrameLayout {
    private RelativeLayout top_relativeLayout;
    private RelativeLayout bottom_relativeLayout;
    private ImageView top_imageView;
    private ImageView bottom_imageView;
    private TextView top_textView;
    private TextView bottom_textView;
    /**
     * Current top-layer alpha. Starting at 0 means a fresh view shows only the bottom layer.
     */
    private float mAlpha = 0f;
    private static final String INSTANCE_STATE = "instance_state";
    private static final String STATE_ALPHA = "state_alpha";

    public ChangeTextIcon(Context context) {
        this(context, null);
    }

    public ChangeTextIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ChangeTextIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initData, which writes into the child views that initView looks up; in
        // the other order those fields would still be null.
        initView(context);
        initData(attrs, context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.text_icon, this, true);
        top_imageView = (ImageView) findViewById(R.id.imageView_top);
        bottom_imageView = (ImageView) findViewById(R.id.imageView_bottom);
        top_textView = (TextView) findViewById(R.id.textView_top);
        bottom_textView = (TextView) findViewById(R.id.textView_bottom);
        top_relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_top);
        bottom_relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_bottom);
    }

    private void initData(AttributeSet attrs, Context context) {
        // Missing attributes fall back to the launcher icon, black, a 30 px text size and null
        // text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextIcon);
        int top_drawable = typedArray.getResourceId(R.styleable.TextIcon_topIcon, R.mipmap.ic_launcher);
        int bottom_drawable = typedArray.getResourceId(R.styleable.TextIcon_bottomIcon, R.mipmap.ic_launcher);
        float textsize = typedArray.getDimension(R.styleable.TextIcon_textSize, 30f);
        int top_color = typedArray.getColor(R.styleable.TextIcon_topColor, Color.BLACK);
        int bottom_color = typedArray.getColor(R.styleable.TextIcon_bottomColor, Color.BLACK);
        String text = typedArray.getString(R.styleable.TextIcon_text);
        top_imageView.setImageResource(top_drawable);
        bottom_imageView.setImageResource(bottom_drawable);
        // getDimension already converts to pixels, so the size is set in raw px units to avoid
        // scaling it a second time.
        top_textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        top_textView.setTextColor(top_color);
        top_textView.setText(text);
        bottom_textView.setTextColor(bottom_color);
        bottom_textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        bottom_textView.setText(text);
        // Recycled only after every value has been read, because the TypedArray cannot be used
        // afterwards.
        typedArray.recycle();
        // Applies the starting alpha so the two layers begin in a consistent state.
        setIconAlpha(mAlpha);
    }

    /**
     * Cross-fades the two layers: for example, 0.3 gives the top layer 0.3 and the bottom layer
     * 0.7, so the two always sum to 1. No clamping is done here.
     */
    public void setIconAlpha(float alpha) {
        top_relativeLayout.setAlpha(alpha);
        bottom_relativeLayout.setAlpha(1 - alpha);
        mAlpha = alpha;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state together with the alpha, so onRestoreInstanceState can read
        // both back under the same keys.
        Bundle bundle = new Bundle();
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putFloat(STATE_ALPHA, mAlpha);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle produced by onSaveInstanceState carries the alpha; any other state goes
        // straight to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setIconAlpha(bundle.getFloat(STATE_ALPHA));
            super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
