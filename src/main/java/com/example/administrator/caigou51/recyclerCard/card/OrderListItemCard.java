/*
 * Card with layout card_orderlistitem backed by a single OrderInfoBean, exposed through a getter
 * and setter that neither copy nor validate it.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.OrderInfoBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class OrderListItemCard extends ExtendedCard {
    /**
     * Package-private, so code in this package can read or replace it directly; it starts out
     * null.
     */
    OrderInfoBean orderInfoBean;

    public OrderListItemCard(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.card_orderlistitem;
    }

    public OrderInfoBean getOrderInfoBean() {
        return orderInfoBean;
    }

    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
    }
}
