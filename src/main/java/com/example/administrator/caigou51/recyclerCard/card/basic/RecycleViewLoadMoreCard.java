/*
 * Card whose only behaviour of its own is to supply the item_load_more layout. Everything else
 * comes from ExtendedCard.
 */
package com.example.administrator.caigou51.recyclerCard.card.basic;

import android.content.Context;

import com.example.administrator.caigou51.R;

public class RecycleViewLoadMoreCard extends ExtendedCard {

    public RecycleViewLoadMoreCard(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.item_load_more;
    }

}
