/*
 * List item view for an AddressManagerCard. build hands the card to CardItemView, looks up the
 * address edit image and registers this view as that image's click listener. The context given to
 * whichever constructor ran is kept in mContext.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.AddressManagerCard;

/**
 * 地址管理
 */
public class AddressManagerCardView extends CardItemView<AddressManagerCard> implements View.OnClickListener{

    private Context mContext;

    /**
     * Package-private and filled on each build, so it is null before the first bind.
     */
    ImageView imageViewAddressEdit;
    public AddressManagerCardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public AddressManagerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public AddressManagerCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }


    @Override
    public void build(final AddressManagerCard card) {
        super.build(card);

        imageViewAddressEdit = (ImageView) findViewById(R.id.imageViewAddressEdit);
        // The view itself handles clicks on the edit image.
        imageViewAddressEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

    }
}
