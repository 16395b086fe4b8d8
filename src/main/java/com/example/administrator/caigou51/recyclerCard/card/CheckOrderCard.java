/*
 * Card pairing a CheckOrderBean, set after construction, with the card_checkorder layout resource
 * returned from getLayout.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.CheckOrderBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class CheckOrderCard extends ExtendedCard {

    public CheckOrderCard(Context context) {
        super(context);
    }
    /**
     * Null until setCheckOrderBean runs; the setter keeps the reference without copying or
     * checking it.
     */
    CheckOrderBean checkOrderBean;

    public CheckOrderBean getCheckOrderBean() {
        return checkOrderBean;
    }

    public void setCheckOrderBean(CheckOrderBean checkOrderBean) {
        this.checkOrderBean = checkOrderBean;
    }

    @Override
    public int getLayout() {
        return R.layout.card_checkorder;
    }
}
