/*
 * Card with layout card_shopcar that carries a ShopCarBean together with an EditText view
 * reference handed in from outside rather than created here.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;
import android.widget.EditText;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.ShopCarBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class ShopCarCard extends ExtendedCard {
    ShopCarBean shopCarBean;
    /**
     * Holds the widget itself, not its text; getEditText returns the same EditText that was set,
     * or null if none was.
     */
    EditText editText;

    public ShopCarCard(Context context) {
        super(context);
    }

    public ShopCarBean getShopCarBean() {
        return shopCarBean;
    }

    public void setShopCarBean(ShopCarBean shopCarBean) {
        this.shopCarBean = shopCarBean;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public int getLayout() {
        return R.layout.card_shopcar;
    }
}
