/*
 * Callback interface that receives the pressed View together with the Card it belongs to.
 */
package com.example.administrator.caigou51.recyclerCard.basic;

import android.view.View;

import com.example.administrator.caigou51.recyclerCard.card.basic.Card;

public interface OnButtonPressListener {

    public void onButtonPressedListener(View view, Card card);
}
