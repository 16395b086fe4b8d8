/*
 * Card with layout card_tradesuccess1 that holds three strings, payTips, payTotal and payStyle,
 * and uses no bean type.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class TradeSuccess1Card extends ExtendedCard {
    /**
     * These fields are public as well as having accessors, so code anywhere can change them
     * without the setters; all three start null.
     */
    public String payTips;
    /**
     * Kept as text, not a number, so no arithmetic or formatting happens here.
     */
    public String payTotal;
    public String payStyle;

    public String getPayTips() {
        return payTips;
    }

    public void setPayTips(String payTips) {
        this.payTips = payTips;
    }

    public String getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(String payTotal) {
        this.payTotal = payTotal;
    }

    public String getPayStyle() {
        return payStyle;
    }

    public void setPayStyle(String payStyle) {
        this.payStyle = payStyle;
    }

    public TradeSuccess1Card(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.card_tradesuccess1;
    }
}
