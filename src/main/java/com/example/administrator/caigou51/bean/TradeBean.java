/*
 * Mutable holder for one trade record, with a getter and setter per field that store each value
 * unchanged.
 */
package com.example.administrator.caigou51.bean;

/**
 * One trade record of a goods item.
 */
public class TradeBean {

    private String buyer;
    /**
     * Price, number and addtime are all kept as text exactly as set; none of them is parsed here.
     */
    private String price;
    private String number;
    private String addtime;

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
