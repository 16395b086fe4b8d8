/*
 * Shows the goods bean of an AddAgainGoodsCard as a list item: add time, stock state, image, name
 * with spec, and notes. The cart icon adds that item through DialogGoodsBuy.TaskAddCar. build
 * looks up the child views on each call. It then compares the bean's number with its amount to
 * choose between the restocking state and the in-stock state. The cart listener captures the card
 * of the latest build, so rebinding replaces the item it adds.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.control.DialogGoodsBuy;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.AddAgainGoodsCard;
import com.example.administrator.caigou51.util.ImageUtil;

public class AddAgainGoodsCardView extends CardItemView<AddAgainGoodsCard> {

    private TextView textViewTime;
    private TextView textViewState;
    private ImageView imageViewGoods;
    private TextView textViewGoodsName;
    private TextView textViewMoneyIcon;
    private TextView textViewGoodsPrice;
    private ImageView imageViewCar;
    private TextView textViewBZ;
    /**
     * Kept from whichever constructor ran. The cart click casts it to GBaseActivity.
     */
    private Context mContext;

    public AddAgainGoodsCardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public AddAgainGoodsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public AddAgainGoodsCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }


    @Override
    public void build(final AddAgainGoodsCard card) {
        super.build(card);

        textViewTime = (TextView) findViewById(R.id.textViewTime);
        textViewState = (TextView) findViewById(R.id.textViewState);
        imageViewGoods = (ImageView) findViewById(R.id.imageViewGoods);
        textViewGoodsName = (TextView) findViewById(R.id.textViewGoodsName);
        textViewMoneyIcon = (TextView) findViewById(R.id.textViewMoneyIcon);
        textViewGoodsPrice = (TextView) findViewById(R.id.textViewGoodsPrice);
        imageViewCar = (ImageView) findViewById(R.id.imageViewCar);
        // A new listener replaces the old one on each build, so the click always uses the card
        // currently bound.
        imageViewCar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws ClassCastException unless the view was created with a GBaseActivity
                // context.
                DialogGoodsBuy.TaskAddCar("1", null, (GBaseActivity) mContext, card.getNoGoodsBean().getItemid(), true);
            }
        });
        textViewBZ = (TextView) findViewById(R.id.textViewBZ);

        textViewTime.setText(card.getNoGoodsBean().getAdd_time());

        // Both values are strings in the bean. Integer.parseInt throws NumberFormatException for
        // null or non-integer text, which aborts the rest of the bind.
        int number = Integer.parseInt(card.getNoGoodsBean().getNumber());
        int kucun = Integer.parseInt(card.getNoGoodsBean().getAmount());

        // Equality counts as out of stock. Number 10 with amount 10 shows 正在补货中 and hides the
        // cart, while number 3 with amount 10 shows 有货.
        if (number >= kucun) {//正在补货中 不能买
            textViewState.setText("正在补货中");
            textViewState.setTextColor(getResources().getColor(R.color.color_1ca146));

            // GONE removes the cart from layout and from clicks for this item.
            imageViewCar.setVisibility(View.GONE);
        } else {//有货可以买
            textViewState.setText("有货");
            textViewState.setTextColor(getResources().getColor(R.color.color_fe5858));

            // Set in both branches so that no visibility or colour from an earlier bind carries
            // over.
            imageViewCar.setVisibility(View.VISIBLE);
        }

        App.displayImageHttpOrFile(card.getNoGoodsBean().getThumb(), imageViewGoods, ImageUtil.OptionsActivity());
        // Title on the first line, product spec on the second.
        textViewGoodsName.setText(card.getNoGoodsBean().getTitle() + "\n" + card.getNoGoodsBean().getProduct_spec());
        textViewGoodsPrice.setText(card.getNoGoodsBean().getNumber());
        textViewBZ.setText(card.getNoGoodsBean().getInformation());
    }

}
