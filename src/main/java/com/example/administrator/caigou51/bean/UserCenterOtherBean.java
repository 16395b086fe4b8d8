/*
 * Mutable holder of six String values, each with a plain getter and setter. Nothing is parsed or
 * checked, and any value never set reads back as null.
 */
package com.example.administrator.caigou51.bean;

public class UserCenterOtherBean {
    private String customer_service;
    private String delivery;
    private String notdelivery;
    /**
     * Stored independently; nothing here derives it from the other five values or checks it
     * against them.
     */
    private String totals;
    private String unpaid;
    private String completion;

    public void setCustomer_service(String customer_service) {
        this.customer_service = customer_service;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setNotdelivery(String notdelivery) {
        this.notdelivery = notdelivery;
    }

    public void setTotals(String totals) {
        this.totals = totals;
    }

    public void setUnpaid(String unpaid) {
        this.unpaid = unpaid;
    }

    public String getCustomer_service() {
        return customer_service;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getNotdelivery() {
        return notdelivery;
    }

    public String getTotals() {
        return totals;
    }

    public String getUnpaid() {
        return unpaid;
    }

    public String getCompletion() {
        return completion;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }
}
