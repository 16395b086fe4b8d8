/*
 * Card with no data fields of its own; it only overrides getLayout to return the
 * card_addressmanager layout resource.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class AddressManagerCard extends ExtendedCard {

    public AddressManagerCard(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.card_addressmanager;
    }
}
