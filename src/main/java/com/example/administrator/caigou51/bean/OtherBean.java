package com.example.administrator.caigou51.bean;

/**
 * The "other" part of a reply: total is the number of rows that match overall.
 */
public class OtherBean {

    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
