/*
 * Card with layout card_zhuangqu2 that holds one GoodsBean and an isShowBottomLine flag, both
 * stored only through accessors.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.GoodsBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class ZhuangQuCard2 extends ExtendedCard {
    GoodsBean goodsBean;
    /**
     * Defaults to false, so the flag is set only on cards whose caller passes true to
     * setShowBottomLine; that setter drops the is prefix.
     */
    boolean isShowBottomLine;

    public boolean isShowBottomLine() {
        return isShowBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        isShowBottomLine = showBottomLine;
    }

    public ZhuangQuCard2(Context context) {
        super(context);
    }

    public GoodsBean getGoodsBean() {
        return goodsBean;
    }

    public void setGoodsBean(GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    @Override
    public int getLayout() {
        return R.layout.card_zhuangqu2;
    }
}
