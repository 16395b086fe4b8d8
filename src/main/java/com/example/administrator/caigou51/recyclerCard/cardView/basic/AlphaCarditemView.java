/*
 * Binds an AlphaCard into a spacer row whose blank area takes the card's height. Its top and
 * bottom divider lines show or hide according to the card's flags. build also hands this view to
 * the card through setView, so the card can reach the view it is bound to.
 */
package com.example.administrator.caigou51.recyclerCard.cardView.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.basic.AlphaCard;

public class AlphaCarditemView extends CardItemView<AlphaCard> {

    private Context mContext;

    public AlphaCarditemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public AlphaCarditemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AlphaCarditemView(Context context) {
        super(context);
        mContext = context;
    }

    @SuppressLint("NewApi")
    @Override
    public void build(AlphaCard card) {
        super.build(card);
        // Registered before the layout changes below, so the card holds this view even if a lookup
        // that follows fails.
        card.setView(this);

        View bottom_line = this.findViewById(R.id.bottom_line);
        View top_line = this.findViewById(R.id.top_line);

        View view_alpha = this.findViewById(R.id.view_alpha);
        // The card's item height goes straight into the layout params, which Android reads as
        // pixels.
        view_alpha.getLayoutParams().height = card.getItemHeight();
        view_alpha.setTag("NotScale");

        //是否要分割线
        if (card.isNeedBottomLine()) {
            bottom_line.setVisibility(VISIBLE);
        } else {
            bottom_line.setVisibility(GONE);
        }

        if (card.isNeedTopLine()) {
            top_line.setVisibility(VISIBLE);
        } else {
            top_line.setVisibility(GONE);
        }

    }

}
