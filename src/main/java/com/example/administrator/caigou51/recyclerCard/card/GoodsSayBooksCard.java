/*
 * Card holding a GoodsSayBean, set after construction, and returning the card_goodssaybooks layout
 * resource from getLayout.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.GoodsSayBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class GoodsSayBooksCard extends ExtendedCard {
    public GoodsSayBooksCard(Context context) {
        super(context);
    }

    /**
     * Stored by reference as given; null until setGoodsSayBean is called.
     */
    GoodsSayBean goodsSayBean;

    public GoodsSayBean getGoodsSayBean() {
        return goodsSayBean;
    }

    public void setGoodsSayBean(GoodsSayBean goodsSayBean) {
        this.goodsSayBean = goodsSayBean;
    }

    @Override
    public int getLayout() {
        return R.layout.card_goodssaybooks;
    }
}
