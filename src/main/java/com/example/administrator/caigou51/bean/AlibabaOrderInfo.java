/*
 * Holder for the values the server hands back for an Alipay order: the partner and seller ids, the
 * trade number, the subject, the total fee, the notify URL and the signing key. Every field is a
 * String with a plain getter and setter and no checks.
 */
package com.example.administrator.caigou51.bean;

/**
 * What the alipay action hands out for signing an Alipay order on the device.
 */
public class AlibabaOrderInfo {

    private String partner;
    private String seller_id;
    private String out_trade_no;
    private String subject;
    /**
     * total_fee is kept as a String, so the amount passes through without any number formatting.
     */
    private String total_fee;
    private String notify_url;
    private String privatekey;

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getPrivatekey() {
        return privatekey;
    }

    public void setPrivatekey(String privatekey) {
        this.privatekey = privatekey;
    }
}
