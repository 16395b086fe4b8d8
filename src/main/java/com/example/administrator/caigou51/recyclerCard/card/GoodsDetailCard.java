/*
 * Card for one goods detail: it holds a GoodsDetailBean and a MaterialListView reference, both
 * assigned after construction, and returns the card_goodsdetail layout from getLayout.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.GoodsDetailBean;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class GoodsDetailCard extends ExtendedCard {

    public GoodsDetailCard(Context context) {
        super(context);
    }

    /**
     * A list view reference kept so that code working with this card can reach that list; the card
     * only stores and returns it.
     */
    MaterialListView materialListviewMain;

    public MaterialListView getMaterialListviewMain() {
        return materialListviewMain;
    }

    public void setMaterialListviewMain(MaterialListView materialListviewMain) {
        this.materialListviewMain = materialListviewMain;
    }

    /**
     * Null until setGoodsDetailBean runs.
     */
    GoodsDetailBean goodsDetailBean;

    public GoodsDetailBean getGoodsDetailBean() {
        return goodsDetailBean;
    }

    public void setGoodsDetailBean(GoodsDetailBean goodsDetailBean) {
        this.goodsDetailBean = goodsDetailBean;
    }

    @Override
    public int getLayout() {
        return R.layout.card_goodsdetail;
    }
}
