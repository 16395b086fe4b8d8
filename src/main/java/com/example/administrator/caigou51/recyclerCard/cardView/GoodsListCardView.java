/*
 * Binds one goods line of a list card: build finds the image, name, price and count views and
 * fills them from the card's goods entity. The thumbnail is loaded through the app's image loader.
 * The count appears behind a fixed quantity label, so a number of 3 is shown as 数量:3.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.GoodsListCard;
import com.example.administrator.caigou51.util.ImageUtil;

public class GoodsListCardView extends CardItemView<GoodsListCard> {

    private TextView textViewGoodsName;
    private TextView textViewMoneyIcon;
    private TextView textViewGoodsPrice;
    private TextView textViewGoodsCount;
    private Context mContext;
    private ImageView imageViewGoods;
    private RelativeLayout relativeLayoutOneGoods;

    public GoodsListCardView(Context context) {
        super(context);
        // Stored by every constructor right after the matching super call.
        mContext = context;
    }

    public GoodsListCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public GoodsListCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public void build(final GoodsListCard card) {
        super.build(card);

        relativeLayoutOneGoods = (RelativeLayout) findViewById(R.id.relativeLayoutOneGoods);
        imageViewGoods = (ImageView) findViewById(R.id.imageViewGoods);
        textViewGoodsName = (TextView) findViewById(R.id.textViewGoodsName);
        textViewMoneyIcon = (TextView) findViewById(R.id.textViewMoneyIcon);
        textViewGoodsPrice = (TextView) findViewById(R.id.textViewGoodsPrice);
        textViewGoodsCount = (TextView) findViewById(R.id.textViewGoodsCount);

        // The entity's thumbnail, not a full image, is loaded with ImageUtil.OptionsActivity().
        // The text views are then filled straight from the entity's getters.
        App.displayImageHttpOrFile(card.getGoodsEntity().getThumb(), imageViewGoods, ImageUtil.OptionsActivity());
        textViewGoodsName.setText(card.getGoodsEntity().getTitle());
        // Only the ship price is shown; unlike GoodsDetailCardView, no promotion or membership
        // check is applied.
        textViewGoodsPrice.setText(card.getGoodsEntity().getShip_price());
        // String concatenation turns whatever getNumber returns into text, so even null shows up
        // as the word null rather than throwing.
        textViewGoodsCount.setText("数量:" + card.getGoodsEntity().getNumber());
    }
}
