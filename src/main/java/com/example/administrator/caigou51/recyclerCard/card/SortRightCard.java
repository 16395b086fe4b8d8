/*
 * Card with layout card_sortright that holds one SecondcatEntity from CategoryBean; the setter
 * stores the reference as given and the getter returns it, or null before any set.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.CategoryBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class SortRightCard extends ExtendedCard {
    /**
     * Package-private, so code in this package may bypass the accessors.
     */
    CategoryBean.SecondcatEntity secondcatEntity;

    public SortRightCard(Context context) {
        super(context);
    }

    public CategoryBean.SecondcatEntity getSecondcatEntity() {
        return secondcatEntity;
    }

    public void setSecondcatEntity(CategoryBean.SecondcatEntity secondcatEntity) {
        this.secondcatEntity = secondcatEntity;
    }

    @Override
    public int getLayout() {
        return R.layout.card_sortright;
    }
}
