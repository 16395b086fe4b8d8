package com.example.administrator.caigou51.EventBusClass;

import com.example.administrator.caigou51.bean.CheckOrderBean;

/**
 * A change on the confirm-order screen: the note typed or the store picked.
 */
public class CheckOrderSetValue {

    private String note;
    private CheckOrderBean.AddressEntity addressEntity;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public CheckOrderBean.AddressEntity getAddressEntity() {
        return addressEntity;
    }

    public void setAddressEntity(CheckOrderBean.AddressEntity addressEntity) {
        this.addressEntity = addressEntity;
    }
}
