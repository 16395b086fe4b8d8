/*
 * Card with layout card_traderecord that holds a TradeBean and an isFirst flag; both are plain
 * stored values with no logic.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.TradeBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class TradeRecordCard extends ExtendedCard {
    TradeBean tradeBean;
    /**
     * Defaults to false and the class never sets it itself, so only a caller's setFirst(true)
     * marks a card as first.
     */
    boolean isFirst;

    public TradeBean getTradeBean() {
        return tradeBean;
    }

    public void setTradeBean(TradeBean tradeBean) {
        this.tradeBean = tradeBean;
    }

    public TradeRecordCard(Context context) {
        super(context);
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    @Override
    public int getLayout() {
        return R.layout.card_traderecord;
    }
}
