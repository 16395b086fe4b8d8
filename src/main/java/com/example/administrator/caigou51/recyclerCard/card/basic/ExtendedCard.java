package com.example.administrator.caigou51.recyclerCard.card.basic;

import android.content.Context;

/**
 * Base of the app's cards.
 */
public abstract class ExtendedCard extends Card {

    public ExtendedCard(Context context) {
        super(context);
    }
}
