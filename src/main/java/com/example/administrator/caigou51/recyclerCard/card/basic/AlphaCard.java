/*
 * Card that uses the item_alpha layout and holds two line flags, an item height and a view
 * reference. Its setters only store values and its getters return them.
 */
package com.example.administrator.caigou51.recyclerCard.card.basic;

import android.content.Context;
import android.view.View;

import com.example.administrator.caigou51.R;

public class AlphaCard extends ExtendedCard {

    private boolean isNeedBottomLine = false;
    private boolean isNeedTopLine =false;

    private int itemHeight;

    /**
     * Package-private and null until setView runs. Nothing here fills it from the layout.
     */
    View view;

    public AlphaCard(Context context) {
        super(context);

    }

    /**
     * Returns the layout resource the card is drawn with.
     */
    @Override
    public int getLayout() {
        return R.layout.item_alpha;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public boolean isNeedBottomLine() {
        return isNeedBottomLine;
    }

    public void setIsNeedBottomLine(boolean isNeedBottomLine) {
        this.isNeedBottomLine = isNeedBottomLine;
    }

    public boolean isNeedTopLine() {
        return isNeedTopLine;
    }

    public void setIsNeedTopLine(boolean isNeedTopLine) {
        this.isNeedTopLine = isNeedTopLine;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
