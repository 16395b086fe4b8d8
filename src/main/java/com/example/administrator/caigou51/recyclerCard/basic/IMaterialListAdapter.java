/*
 * Contract for a list adapter that holds Card items: add them singly or in bulk, look them up by
 * position or by card, and remove them with optional change notification.
 */
package com.example.administrator.caigou51.recyclerCard.basic;

import com.example.administrator.caigou51.recyclerCard.card.basic.Card;

import java.util.Collection;

public interface IMaterialListAdapter {

    public void add(Card card);

    public boolean isEmpty();

    public int getPosition(Card card);

    public void addAll(Card... cards);

    public void addAll(Collection<Card> cards);

    public void remove(Card d, boolean notifyDataSetChanged);

    public Card getCard(int cardPosition);

}
