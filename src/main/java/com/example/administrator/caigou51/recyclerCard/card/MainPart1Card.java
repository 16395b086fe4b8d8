/*
 * Card holding a MainDataBean and a MaterialListView reference, both set after construction, and
 * returning the card_mainpart1 layout from getLayout.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.MainDataBean;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class MainPart1Card extends ExtendedCard {
    /**
     * List view reference stored as given so that code handling this card can reach it; null until
     * setListView is called.
     */
    MaterialListView listView;

    public MaterialListView getListView() {
        return listView;
    }

    public void setListView(MaterialListView listView) {
        this.listView = listView;
    }

    public MainPart1Card(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.card_mainpart1;
    }

    /**
     * MainPart2Card and MainPart3Card hold the same bean type; here it is null until
     * setMainDataBean is called.
     */
    MainDataBean mainDataBean;

    public MainDataBean getMainDataBean() {
        return mainDataBean;
    }

    public void setMainDataBean(MainDataBean mainDataBean) {
        this.mainDataBean = mainDataBean;
    }
}
