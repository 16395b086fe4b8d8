/*
 * Event object that hands a loaded GoodsDetailBean to its subscribers through a public field that
 * anyone can reassign.
 */
package com.example.administrator.caigou51.EventBusClass;

import com.example.administrator.caigou51.bean.GoodsDetailBean;

/**
 * The goods detail arrived.
 */
public class UpdateGoodsDetail {

    public GoodsDetailBean goodsDetailBean;

    public UpdateGoodsDetail(GoodsDetailBean goodsDetailBean) {
        this.goodsDetailBean = goodsDetailBean;
    }
}
