/*
 * Shows a single goods thumbnail taken from the card's goods entity. Tapping it opens
 * GoodsListActivity and passes the card's whole goods list in the "TagList" extra.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GoodsListActivity;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.OneGoodsCard;
import com.example.administrator.caigou51.util.ImageUtil;

import java.io.Serializable;

public class OneGoodsCardView  extends CardItemView<OneGoodsCard> {


    private ImageView imageViewGoods;
    /**
     * Constructor context, used to start GoodsListActivity on a tap.
     */
    private Context mContext ;

    public OneGoodsCardView(Context context) {
        super(context);
        mContext=context;
    }

    public OneGoodsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public OneGoodsCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
    }




    @Override
    public void build(final OneGoodsCard card) {
        super.build(card);
        imageViewGoods = (ImageView) findViewById(R.id.imageViewGoods);
        App.displayImageHttpOrFile(card.getGoodsEntity().getThumb(), imageViewGoods, ImageUtil.OptionsActivity());

        // The listener is reset on every build, so a tap always uses the card from the latest
        // bind.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsListActivity.class);
                // The cast to Serializable throws ClassCastException at tap time if the list's
                // runtime class does not implement Serializable.
                intent.putExtra("TagList",(Serializable)card.getGoodsEntityList());
                mContext.startActivity(intent);
            }
        });


    }


}
