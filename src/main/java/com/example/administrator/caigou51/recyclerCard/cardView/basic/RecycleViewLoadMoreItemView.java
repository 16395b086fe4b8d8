/*
 * Row view for the load-more card. It adds nothing of its own: build only delegates to
 * CardItemView, so what it shows comes from the base class and the inflated layout.
 */
package com.example.administrator.caigou51.recyclerCard.cardView.basic;

import android.content.Context;
import android.util.AttributeSet;

import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.basic.RecycleViewLoadMoreCard;

/**
 * The type argument ties this view to RecycleViewLoadMoreCard in the base class.
 */
public class RecycleViewLoadMoreItemView extends CardItemView<RecycleViewLoadMoreCard> {

    private Context mContext;

    public RecycleViewLoadMoreItemView(Context context) {
        super(context);
        mContext = context;
    }

    public RecycleViewLoadMoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public RecycleViewLoadMoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    @Override
    public void build(final RecycleViewLoadMoreCard card) {
        super.build(card);


    }

}
