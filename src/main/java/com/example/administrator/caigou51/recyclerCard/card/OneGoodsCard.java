/*
 * Carries goods data for a card with layout card_onegoods: one goods entry plus a list of goods
 * entries, both typed from CheckOrderBean. The accessors store and return references as given, so
 * the list stays shared with the caller and later changes to it show through here.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.CheckOrderBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

import java.util.List;

public class OneGoodsCard extends ExtendedCard {

    public OneGoodsCard(Context context) {
        super(context);
    }

    /**
     * Null until setGoodsEntity runs, and nothing here ties it to any element of goodsEntityList.
     */
    CheckOrderBean.GoodsEntity goodsEntity;
    List<CheckOrderBean.GoodsEntity> goodsEntityList;

    public CheckOrderBean.GoodsEntity getGoodsEntity() {
        return goodsEntity;
    }

    public void setGoodsEntity(CheckOrderBean.GoodsEntity goodsEntity) {
        this.goodsEntity = goodsEntity;
    }

    public List<CheckOrderBean.GoodsEntity> getGoodsEntityList() {
        return goodsEntityList;
    }

    public void setGoodsEntityList(List<CheckOrderBean.GoodsEntity> goodsEntityList) {
        this.goodsEntityList = goodsEntityList;
    }

    @Override
    public int getLayout() {
        return R.layout.card_onegoods;
    }
}
