package com.example.administrator.caigou51.recyclerCard.card.basic;

import android.content.Context;

/**
 * One item of a MaterialListView. The layout it returns is both the item's view type and the
 * layout that is inflated for it; that layout's root is the CardItemView that draws the card.
 */
public abstract class Card {

    protected final Context mContext;

    public Card(Context context) {
        mContext = context;
    }

    public abstract int getLayout();
}
