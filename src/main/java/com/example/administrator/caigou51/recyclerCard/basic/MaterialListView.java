package com.example.administrator.caigou51.recyclerCard.basic;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.example.administrator.caigou51.recyclerCard.card.basic.Card;

/**
 * A RecyclerView of cards. It makes its own MaterialListAdapter and starts as a vertical list.
 */
public class MaterialListView extends RecyclerView {

    public MaterialListView(Context context) {
        this(context, null);
    }

    public MaterialListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MaterialListAdapter());
    }

    public void add(Card card) {
        ((MaterialListAdapter) getAdapter()).add(card);
    }

    public void clear() {
        ((MaterialListAdapter) getAdapter()).clear();
    }

    /** Lays the cards out in the given number of columns; one column is a plain list. */
    public void setColumnLayout(int columns) {
        if (columns > 1) {
            setLayoutManager(new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL));
        } else {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }
}
