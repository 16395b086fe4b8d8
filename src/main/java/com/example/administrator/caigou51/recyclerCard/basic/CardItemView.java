package com.example.administrator.caigou51.recyclerCard.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.administrator.caigou51.recyclerCard.card.basic.Card;

/**
 * Root view of a card's layout. The adapter calls build again on every bind, so subclasses look
 * their views up and set their state there.
 */
public class CardItemView<T extends Card> extends LinearLayout {

    private T mCard;

    public CardItemView(Context context) {
        super(context);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void build(T card) {
        mCard = card;
    }

    protected T getCard() {
        return mCard;
    }
}
