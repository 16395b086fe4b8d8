/*
 * Holds the full record for one goods item: identifiers, descriptive text, price fields, an image
 * list, and three groups of promotion data. Every scalar field is a String with a pass-through
 * getter and setter, so nothing is parsed or checked, and unset fields are null. The class
 * implements Serializable, so it can go through Java serialization. The images list is written
 * along with it only if the list implementation is itself serializable.
 */
package com.example.administrator.caigou51.bean;

import java.io.Serializable;
import java.util.List;

/**
 *
 *   商品详情实体类
 */
public class GoodsDetailBean implements Serializable{


    private String itemid;
    private String catid;
    private String title;
    private String corporation;
    private String reference_number;
    private String product_spec;
    private String brand;
    private String price;
    private String ship_price;
    private String amount;
    /**
     * setImages stores the caller's list, and getImages returns that same object. A change on
     * either side shows in the bean. The list is null until it is set.
     */
    private List<String> images;
    private String subhead;
    private String promotion_short_name;
    /**
     * promotion_price is held as a String beside price. Code outside this class decides which one
     * to show.
     */
    private String promotion_price;

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public String getPromotion_short_name() {
        return promotion_short_name;
    }

    public void setPromotion_short_name(String promotion_short_name) {
        this.promotion_short_name = promotion_short_name;
    }


    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }



    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public void setReference_number(String reference_number) {
        this.reference_number = reference_number;
    }

    public void setProduct_spec(String product_spec) {
        this.product_spec = product_spec;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }


    public void setPrice(String price) {
        this.price = price;
    }

    public void setShip_price(String ship_price) {
        this.ship_price = ship_price;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }


    public String getItemid() {
        return itemid;
    }

    public String getCatid() {
        return catid;
    }

    public String getTitle() {
        return title;
    }

    public String getCorporation() {
        return corporation;
    }

    public String getReference_number() {
        return reference_number;
    }

    public String getProduct_spec() {
        return product_spec;
    }



    public String getBrand() {
        return brand;
    }

    public String getPrice() {
        return price;
    }

    public String getShip_price() {
        return ship_price;
    }

    public String getAmount() {
        return amount;
    }

    public List<String> getImages() {
        return images;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    /**
     * promotion, promotion_name and the order_promotion pair are declared among the methods rather
     * than with the other fields. Java treats them the same either way.
     */
    private String promotion;

    public String getPromotion_name() {
        return promotion_name;
    }

    public void setPromotion_name(String promotion_name) {
        this.promotion_name = promotion_name;
    }

    private String promotion_name;

    public String getOrder_promotion() {
        return order_promotion;
    }

    public void setOrder_promotion(String order_promotion) {
        this.order_promotion = order_promotion;
    }

    public String getOrder_promotion_name() {
        return order_promotion_name;
    }

    public void setOrder_promotion_name(String order_promotion_name) {
        this.order_promotion_name = order_promotion_name;
    }

    /**
     * The order_promotion pair is independent of the item-level promotion fields above. Setting
     * one pair does not touch the other, so each must be filled separately.
     */
    private String order_promotion;
    private String order_promotion_name;

}
