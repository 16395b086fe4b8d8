package com.example.administrator.caigou51.bean;

import java.io.Serializable;

/**
 * The order to pay: what place_order gives back, with the payment method chosen at the cashier.
 */
public class PayBean implements Serializable {

    private String order_id;
    private String pay_amount;
    private String payment_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }
}
