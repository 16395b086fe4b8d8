/*
 * Card with layout card_orderdetail1 that keeps a whole OrderDetailBean, stored and returned
 * unchanged.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.OrderDetailBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class OrderDetail1Card extends ExtendedCard {
    public OrderDetail1Card(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.card_orderdetail1;
    }

    /**
     * Declared after getLayout but still an ordinary field; it stays null until setOrderDetailBean
     * is called, and the setter keeps the caller's object rather than a copy.
     */
    OrderDetailBean orderDetailBean;

    public OrderDetailBean getOrderDetailBean() {
        return orderDetailBean;
    }

    public void setOrderDetailBean(OrderDetailBean orderDetailBean) {
        this.orderDetailBean = orderDetailBean;
    }
}
