/*
 * Card for a single GoodsEntity taken from a CheckOrderBean, exposed through getGoodsEntity and
 * drawn with the card_goodslist layout.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.CheckOrderBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class GoodsListCard extends ExtendedCard {
    /**
     * Holds one element of a CheckOrderBean rather than the whole bean, which is what separates
     * this card from CheckOrderCard; null until set.
     */
    CheckOrderBean.GoodsEntity goodsEntity;

    public CheckOrderBean.GoodsEntity getGoodsEntity() {
        return goodsEntity;
    }

    public void setGoodsEntity(CheckOrderBean.GoodsEntity goodsEntity) {
        this.goodsEntity = goodsEntity;
    }

    public GoodsListCard(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.card_goodslist;
    }
}
