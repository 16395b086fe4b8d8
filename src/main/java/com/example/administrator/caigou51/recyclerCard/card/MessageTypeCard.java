/*
 * Holds one MessageBean.DataEntity and a MaterialListView reference for a card with layout
 * card_messagetype. Both values are only stored and returned by plain accessors, with no copying
 * or checks, so anything that reads them gets null until the setters have run.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.MessageBean;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class MessageTypeCard extends ExtendedCard {
    /**
     * Package-private, so classes in this package can read it without going through the getter.
     */
    MessageBean.DataEntity dataEntity;
    MaterialListView materialListView;

    public MaterialListView getMaterialListView() {
        return materialListView;
    }

    public void setMaterialListView(MaterialListView materialListView) {
        this.materialListView = materialListView;
    }

    public MessageTypeCard(Context context) {
        super(context);
    }

    public MessageBean.DataEntity getDataEntity() {
        return dataEntity;
    }

    public void setDataEntity(MessageBean.DataEntity dataEntity) {
        this.dataEntity = dataEntity;
    }

    @Override
    public int getLayout() {
        return R.layout.card_messagetype;
    }
}
