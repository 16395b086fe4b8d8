/*
 * Holds one no-goods notice record in nine String fields with pass-through accessors. Times,
 * counts and the amount are all text, so sorting by add_time or doing arithmetic on number or
 * amount needs parsing first. Unset fields are null.
 */
package com.example.administrator.caigou51.bean;

/**
 *
 * 无货通知信息类
 **/
public class NoGoodsBean {

    /**
     * This class does not fix the format of add_time. Comparing two values as Strings orders them
     * correctly only when both use one format and width.
     */
    private String add_time;
    private String amount;
    private String information;
    private String itemid;
    private String number;
    private String product_spec;
    /**
     * reg_id is stored and returned as an opaque String. Nothing in this class reads or interprets
     * it.
     */
    private String reg_id;
    private String thumb;
    private String title;

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setProduct_spec(String product_spec) {
        this.product_spec = product_spec;
    }

    public void setReg_id(String reg_id) {
        this.reg_id = reg_id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getAmount() {
        return amount;
    }

    public String getInformation() {
        return information;
    }

    public String getItemid() {
        return itemid;
    }

    public String getNumber() {
        return number;
    }

    public String getProduct_spec() {
        return product_spec;
    }

    public String getReg_id() {
        return reg_id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }
}
