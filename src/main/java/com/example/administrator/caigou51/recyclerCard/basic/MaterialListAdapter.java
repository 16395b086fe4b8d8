package com.example.administrator.caigou51.recyclerCard.basic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.util.AbViewUtil;
import com.example.administrator.caigou51.recyclerCard.card.basic.Card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Holds the cards of a MaterialListView in insertion order. A card's layout is its view type; the
 * inflated root is the card's CardItemView, which is built again on every bind.
 */
public class MaterialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IMaterialListAdapter {

    /** Set by each screen: rows of screens laid out for 720x1280 are scaled once when created. */
    public static boolean isNeedSacleItem;

    private final List<Card> mCardList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (isNeedSacleItem && view instanceof ViewGroup) {
            AbViewUtil.scaleContentView((ViewGroup) view);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CardItemView<Card>) holder.itemView).build(getCard(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getCard(position).getLayout();
    }

    @Override
    public int getItemCount() {
        return mCardList.size();
    }

    @Override
    public void add(Card card) {
        mCardList.add(card);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(Card... cards) {
        addAll(Arrays.asList(cards));
    }

    @Override
    public void addAll(Collection<Card> cards) {
        mCardList.addAll(cards);
        notifyDataSetChanged();
    }

    @Override
    public void remove(Card card, boolean notifyDataSetChanged) {
        mCardList.remove(card);
        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mCardList.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return mCardList.isEmpty();
    }

    @Override
    public int getPosition(Card card) {
        return mCardList.indexOf(card);
    }

    @Override
    public Card getCard(int cardPosition) {
        return mCardList.get(cardPosition);
    }

    /** The live list of cards: callers change it in place and then notify. */
    public List<Card> getAllList() {
        return mCardList;
    }
}
