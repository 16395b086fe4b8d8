/*
 * Holds one entry of a goods list: title, id, price fields, thumbnail, corporation, sales, spec
 * and promotion data, all as Strings with pass-through accessors. Prices and sales are text, so
 * sorting or summing them needs parsing first. For example, the Strings "9" and "10" sort with
 * "10" first. Any field left unset reads as null.
 */
package com.example.administrator.caigou51.bean;

/**
 *
 *  商品列表实体类
 */
public class GoodsBean {
    private String title;
    private String itemid;
    private String price;
    private String ship_price;
    private String thumb;
    private String corporation;
    private String sales;
    /**
     * promotion_price is a separate value from price. Nothing in this class chooses which of the
     * two applies or checks that they are consistent.
     */
    private String promotion_price;

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    private String product_spec;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShip_price(String ship_price) {
        this.ship_price = ship_price;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setProduct_spec(String product_spec) {
        this.product_spec = product_spec;
    }

    public String getTitle() {
        return title;
    }

    public String getItemid() {
        return itemid;
    }

    public String getPrice() {
        return price;
    }

    public String getShip_price() {
        return ship_price;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCorporation() {
        return corporation;
    }

    public String getSales() {
        return sales;
    }

    public String getProduct_spec() {
        return product_spec;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    /**
     * This field is declared last, after its accessors. Field position has no effect on behaviour
     * in Java.
     */
    private String promotion;
}
