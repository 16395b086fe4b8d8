/*
 * Holds one bank account record as six String fields with pass-through getters and setters.
 * Nothing is checked, so each value is whatever the last setter stored, or null if it was never
 * set. Every field is a String, so the whole object can go through Java serialization.
 */
package com.example.administrator.caigou51.bean;

import java.io.Serializable;

/**
 * 银行帐户信息类
 */
public class AccountBean  implements Serializable{

    private String account;
    private String bank_name;
    private String email;
    private String receiver;
    private String remarks;

    /**
     * This setter comes before its field declaration. Member order has no effect in Java, so
     * telphone behaves like the other fields.
     */
    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    private String telphone;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAccount() {
        return account;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getEmail() {
        return email;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTelphone() {
        return telphone;
    }

}
