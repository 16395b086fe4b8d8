/*
 * Card with layout card_storemanager that keeps the AddressEntity nested in CheckOrderBean, stored
 * and returned by reference without checks.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.CheckOrderBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class StoreManagerCard extends ExtendedCard {
    /**
     * Null until setAddressEntity is called, so readers must handle a card built with only the
     * constructor.
     */
    CheckOrderBean.AddressEntity addressEntity;

    public CheckOrderBean.AddressEntity getAddressEntity() {
        return addressEntity;
    }

    public void setAddressEntity(CheckOrderBean.AddressEntity addressEntity) {
        this.addressEntity = addressEntity;
    }

    public StoreManagerCard(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.card_storemanager;
    }
}
