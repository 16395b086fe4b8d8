package com.example.administrator.caigou51.EventBusClass;

import com.example.administrator.caigou51.bean.OrderInfoBean;

/**
 * An order tab was chosen: all orders, or the status of the given order.
 */
public class UpdateOrdeListTopTitle {

    private boolean allOrder;
    private OrderInfoBean orderInfoBean;

    public boolean isAllOrder() {
        return allOrder;
    }

    public void setAllOrder(boolean allOrder) {
        this.allOrder = allOrder;
    }

    public OrderInfoBean getOrderInfoBean() {
        return orderInfoBean;
    }

    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
    }
}
