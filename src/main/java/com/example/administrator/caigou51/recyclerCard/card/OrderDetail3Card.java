/*
 * Card with layout card_orderdetail3 that keeps one OrderDetailBean; the constructor only passes
 * the context on to ExtendedCard.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.OrderDetailBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class OrderDetail3Card extends ExtendedCard {

    /**
     * Null until setOrderDetailBean runs; the setter keeps the caller's reference rather than a
     * copy.
     */
    OrderDetailBean orderDetailBean;

    public OrderDetail3Card(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.card_orderdetail3;
    }

    public OrderDetailBean getOrderDetailBean() {
        return orderDetailBean;
    }

    public void setOrderDetailBean(OrderDetailBean orderDetailBean) {
        this.orderDetailBean = orderDetailBean;
    }
}
