/*
 * Card holding a MainDataBean, an int index and a boolean flag, all set after construction, and
 * returning the card_mainpart3 layout from getLayout.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.MainDataBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class MainPart3Card extends ExtendedCard {

    public MainPart3Card(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.card_mainpart3;
    }

    /**
     * Java's default of false applies until setTradeFromSuccess(true) is called; the getter
     * isTradeFromSuccess shares this field's name.
     */
    boolean isTradeFromSuccess;


    MainDataBean mainDataBean;

    public MainDataBean getMainDataBean() {
        return mainDataBean;
    }

    public void setMainDataBean(MainDataBean mainDataBean) {
        this.mainDataBean = mainDataBean;
    }

    /**
     * Defaults to 0 if setIndex is never called.
     */
    int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isTradeFromSuccess() {
        return isTradeFromSuccess;
    }

    public void setTradeFromSuccess(boolean tradeFromSuccess) {
        isTradeFromSuccess = tradeFromSuccess;
    }
}
