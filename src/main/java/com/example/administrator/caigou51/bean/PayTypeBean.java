/*
 * Mutable holder for one payment option: three String fields, an int id and a list whose element
 * type is left open. Setters and getters pass values through unchanged.
 */
package com.example.administrator.caigou51.bean;

import java.util.List;

public class PayTypeBean {
    private String payment_code;
    private String payment_desc;
    /**
     * Primitive int, so it reads as 0 until set, never null.
     */
    private int payment_id;
    private String payment_name;
    /**
     * Wildcard type: callers receive elements as Object and must cast them, and through this
     * reference they can add only null.
     */
    private List<?> payment_account;

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    public void setPayment_desc(String payment_desc) {
        this.payment_desc = payment_desc;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public void setPayment_account(List<?> payment_account) {
        this.payment_account = payment_account;
    }

    public String getPayment_code() {
        return payment_code;
    }

    public String getPayment_desc() {
        return payment_desc;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public List<?> getPayment_account() {
        return payment_account;
    }
}
