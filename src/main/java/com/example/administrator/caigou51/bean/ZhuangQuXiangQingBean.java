/*
 * Holder for a zone page's two lists, sub-categories and goods; both are stored as given and stay
 * null until set.
 */
package com.example.administrator.caigou51.bean;

import java.util.List;

/**
 * A zone page (prefecture_info): its sub-categories and goods.
 */
public class ZhuangQuXiangQingBean {

    private List<SubCatEntity> sub_cat;
    private List<GoodsBean> goods;

    public List<SubCatEntity> getSub_cat() {
        return sub_cat;
    }

    public void setSub_cat(List<SubCatEntity> sub_cat) {
        this.sub_cat = sub_cat;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * Adds nothing to its parent, so its fields and accessors are the parent's.
     */
    public static class SubCatEntity extends CategoryBean.SecondcatEntity {
    }
}
