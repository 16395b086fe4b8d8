/*
 * Card with layout card_orderdetail2 that holds an OrderDetailBean, one goods entry typed from it,
 * a MaterialListView reference and two display flags. Every member is a plain accessor pair with
 * no logic, so the flags carry only what the caller sets; the class never derives showMore or
 * showClose from the goods data.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.OrderDetailBean;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class OrderDetail2Card extends ExtendedCard {

    OrderDetailBean orderDetailBean;
    /**
     * Typed as the nested GoodsEntity of OrderDetailBean; nothing here checks that it belongs to
     * orderDetailBean.
     */
    OrderDetailBean.GoodsEntity goodsEntity;

    public OrderDetail2Card(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.card_orderdetail2;
    }

    public OrderDetailBean getOrderDetailBean() {
        return orderDetailBean;
    }

    public void setOrderDetailBean(OrderDetailBean orderDetailBean) {
        this.orderDetailBean = orderDetailBean;
    }

    public OrderDetailBean.GoodsEntity getGoodsEntity() {
        return goodsEntity;
    }

    public void setGoodsEntity(OrderDetailBean.GoodsEntity goodsEntity) {
        this.goodsEntity = goodsEntity;
    }

    MaterialListView materialListView;
    /**
     * Both flags start false and change only through setShowMore or setShowClose.
     */
    boolean showMore;
    boolean showClose;


    public MaterialListView getMaterialListView() {
        return materialListView;
    }

    public void setMaterialListView(MaterialListView materialListView) {
        this.materialListView = materialListView;
    }


    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }
}
