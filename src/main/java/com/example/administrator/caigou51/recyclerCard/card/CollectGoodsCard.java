/*
 * Card holding a CollectBean and an ImageView reference, both set from outside after construction,
 * and returning the card_collectgoods layout from getLayout.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;
import android.widget.ImageView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.CollectBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class CollectGoodsCard extends ExtendedCard {

    public CollectGoodsCard(Context context) {
        super(context);
    }

    CollectBean collectBean;

    public CollectBean getCollectBean() {
        return collectBean;
    }

    public void setCollectBean(CollectBean collectBean) {
        this.collectBean = collectBean;
    }

    /**
     * A view handed in by other code and kept by reference; the card only stores and returns it,
     * and it stays null until setImageViewAll is called.
     */
    ImageView imageViewAll;

    public ImageView getImageViewAll() {
        return imageViewAll;
    }

    public void setImageViewAll(ImageView imageViewAll) {
        this.imageViewAll = imageViewAll;
    }

    @Override
    public int getLayout() {
        return R.layout.card_collectgoods;
    }


}
