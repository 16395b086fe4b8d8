/*
 * Card with layout card_ordertype that pairs an OrderInfoBean with a MaterialListView reference
 * and two boolean states, isChecked and isAllOrder. The class only stores these values; keeping
 * the checked state consistent with the order data is left to whoever calls the setters.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.OrderInfoBean;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class OrderTypeCard extends ExtendedCard {
    /**
     * Both booleans default to false; the accessors follow the JavaBean boolean pattern, so
     * setChecked and setAllOrder drop the is prefix of their fields.
     */
    boolean isChecked;
    OrderInfoBean orderInfoBean;
    MaterialListView materialListView;
    boolean isAllOrder;

    public OrderTypeCard(Context context) {
        super(context);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public OrderInfoBean getOrderInfoBean() {
        return orderInfoBean;
    }

    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
    }

    public MaterialListView getMaterialListView() {
        return materialListView;
    }

    public void setMaterialListView(MaterialListView materialListView) {
        this.materialListView = materialListView;
    }

    public boolean isAllOrder() {
        return isAllOrder;
    }

    public void setAllOrder(boolean allOrder) {
        isAllOrder = allOrder;
    }

    @Override
    public int getLayout() {
        return R.layout.card_ordertype;
    }
}
