/*
 * Card with layout card_zhuangqu1 that holds a whole ZhuangQuXiangQingBean and an int index, each
 * only stored and returned.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.ZhuangQuXiangQingBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class ZhuangQuCard1 extends ExtendedCard {
    /**
     * Starts at 0 until setIndex runs; nothing here checks it against the bean's contents.
     */
    int index;
    /**
     * Null until set; the card keeps the caller's bean, not a copy.
     */
    ZhuangQuXiangQingBean zhuangQuXiangQingBean;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ZhuangQuXiangQingBean getZhuangQuXiangQingBean() {
        return zhuangQuXiangQingBean;
    }

    public void setZhuangQuXiangQingBean(ZhuangQuXiangQingBean zhuangQuXiangQingBean) {
        this.zhuangQuXiangQingBean = zhuangQuXiangQingBean;
    }

    public ZhuangQuCard1(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.card_zhuangqu1;
    }
}
