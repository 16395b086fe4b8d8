/*
 * Callback interface invoked with a dismissed Card and that card's position in the list.
 */
package com.example.administrator.caigou51.recyclerCard.basic;

import com.example.administrator.caigou51.recyclerCard.card.basic.Card;

public interface OnDismissCallback {

    public void onDismiss(Card card, int cardPosition);

}
