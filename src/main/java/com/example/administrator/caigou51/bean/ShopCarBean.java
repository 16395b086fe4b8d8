/*
 * Mutable holder of one cart line's values, with a getter and setter per field; the setters store
 * what they are given, with no checks or conversion.
 */
package com.example.administrator.caigou51.bean;

/**
 * One cart line; amount is the stock and number the quantity.
 */
public class ShopCarBean {

    private String itemid;
    private String title;
    private String product_spec;
    private String thumb;
    /**
     * Kept as text, exactly as set; nothing here parses it.
     */
    private String ship_price;
    private String amount;
    /**
     * Kept as an int, unlike the text fields, and 0 until set; nothing here compares it with
     * amount.
     */
    private int number;
    /**
     * False until set; its getter is named getCheck, not isCheck.
     */
    private boolean check;

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProduct_spec() {
        return product_spec;
    }

    public void setProduct_spec(String product_spec) {
        this.product_spec = product_spec;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getShip_price() {
        return ship_price;
    }

    public void setShip_price(String ship_price) {
        this.ship_price = ship_price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
