/*
 * Card carrying one NoGoodsBean for the code that renders it, with getLayout supplying the
 * card_addagaingoods layout resource.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.NoGoodsBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class AddAgainGoodsCard extends ExtendedCard {
    public AddAgainGoodsCard(Context context) {
        super(context);
    }

    /**
     * Stored by reference as given and null until setNoGoodsBean is called, so anything reading it
     * must handle a card built without it.
     */
    NoGoodsBean noGoodsBean;

    public NoGoodsBean getNoGoodsBean() {
        return noGoodsBean;
    }

    public void setNoGoodsBean(NoGoodsBean noGoodsBean) {
        this.noGoodsBean = noGoodsBean;
    }

    @Override
    public int getLayout() {
        return R.layout.card_addagaingoods;
    }
}
