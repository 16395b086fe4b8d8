/*
 * Card for one message entry from MessageDetailBean, supplied after construction through
 * setDataEntity and drawn with the card_gonggaotongzhi layout.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.MessageDetailBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class GongGaoTongZhiCard extends ExtendedCard {
    /**
     * Null until setDataEntity is called, and stored as the reference given.
     */
    MessageDetailBean.DataEntity dataEntity;

    public MessageDetailBean.DataEntity getDataEntity() {
        return dataEntity;
    }

    public void setDataEntity(MessageDetailBean.DataEntity dataEntity) {
        this.dataEntity = dataEntity;
    }

    public GongGaoTongZhiCard(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.card_gonggaotongzhi;
    }
}
