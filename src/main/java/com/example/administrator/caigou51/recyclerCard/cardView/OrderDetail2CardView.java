/*
 * Binds one goods row of an order detail: thumbnail, title plus spec, price and quantity, along
 * with optional show-more and close-more rows controlled by flags on the card. The list starts
 * with only some goods cards. Show-more inserts cards for goods index 3 onward just before the
 * adapter list's final item, and close-more removes them again. Both actions edit the
 * MaterialListAdapter's list directly and then call notifyDataSetChanged. This relies on the
 * adapter list ending with one non-goods item and on the show-more card sitting at adapter index
 * 3.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListAdapter;
import com.example.administrator.caigou51.recyclerCard.card.OrderDetail2Card;
import com.example.administrator.caigou51.util.ImageUtil;

/**
 * The view is its own click listener for both toggle rows, and onClick tells them apart by view
 * id.
 */
public class OrderDetail2CardView extends CardItemView<OrderDetail2Card> implements View.OnClickListener {


    private ImageView imageViewGoods;
    private TextView textViewGoodsName, textViewGoodsPrice, textViewGoodsCount,textViewMoneyIcon;
    private RelativeLayout relativeLayoutOneGoods;
    private LinearLayout linearLayoutShowMore,linearLayoutCloseMore;

    private Context mContext;

    public OrderDetail2CardView(Context context) {
        super(context);
        mContext = context;
    }

    public OrderDetail2CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public OrderDetail2CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }


    /**
     * Set in build and read by onClick to reach the order, the list view and this card's show-more
     * flag.
     */
    private OrderDetail2Card card;

    @Override
    public void build(final OrderDetail2Card model) {
        super.build(model);
        this.card = model;
        relativeLayoutOneGoods = (RelativeLayout) findViewById(R.id.relativeLayoutOneGoods);
        imageViewGoods = (ImageView) findViewById(R.id.imageViewGoods);
        textViewGoodsName = (TextView) findViewById(R.id.textViewGoodsName);
        textViewMoneyIcon=(TextView) findViewById(R.id.textViewMoneyIcon);
        textViewGoodsPrice = (TextView) findViewById(R.id.textViewGoodsPrice);
        textViewGoodsCount = (TextView) findViewById(R.id.textViewGoodsCount);
        linearLayoutShowMore=(LinearLayout) findViewById(R.id.linearLayoutShowMore);
        linearLayoutCloseMore=(LinearLayout) findViewById(R.id.linearLayoutCloseMore);

        App.displayImageHttpOrFile(model.getGoodsEntity().getThumb(), imageViewGoods, ImageUtil.OptionsActivity());

        // The title and the product spec go on two lines of the same TextView.
        textViewGoodsName.setText(model.getGoodsEntity().getTitle() + "\n" + model.getGoodsEntity().getProduct_spec());
        textViewGoodsPrice.setText(model.getGoodsEntity().getPrice());
        textViewGoodsCount.setText("数量:" + model.getGoodsEntity().getNumber());

        if(model.isShowClose()){
            linearLayoutCloseMore.setVisibility(View.VISIBLE);
        }else{
            linearLayoutCloseMore.setVisibility(View.GONE);
        }

        if(model.isShowMore()){
            linearLayoutShowMore.setVisibility(View.VISIBLE);
        }else{
            linearLayoutShowMore.setVisibility(View.GONE);
        }


        linearLayoutCloseMore.setOnClickListener(this);
        linearLayoutShowMore.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.linearLayoutShowMore:
                MaterialListAdapter materialListAdapter = (MaterialListAdapter) card.getMaterialListView().getAdapter();
                // For example, with 5 goods, i runs over 3 and 4, so two cards are inserted and
                // only the second gets close-more. With 3 or fewer goods, nothing is inserted and
                // the show-more row simply hides.
                for (int i = 3; i < card.getOrderDetailBean().getGoods().size(); i++) {

                    OrderDetail2Card goodsCard = new OrderDetail2Card(mContext);
                    goodsCard.setOrderDetailBean(card.getOrderDetailBean());
                    // New cards share the order bean and list view, so their own toggle clicks act
                    // on the same adapter.
                    goodsCard.setMaterialListView(card.getMaterialListView());
                    goodsCard.setGoodsEntity(card.getOrderDetailBean().getGoods().get(i));
                    if (i == card.getOrderDetailBean().getGoods().size() - 1) {
                        goodsCard.setShowClose(true);
                    }
                    // Recomputed on each pass, so each new card goes just before the current last
                    // item and the goods stay in order.
                    int lastPosition = materialListAdapter.getAllList().size() - 1;
                    materialListAdapter.getAllList().add(lastPosition, goodsCard);
                }
                // Clears this card's show-more flag; the full refresh then rebinds it with the row
                // hidden.
                card.setShowMore(false);
                card.getMaterialListView().getAdapter().notifyDataSetChanged();
                break;
            case R.id.linearLayoutCloseMore:
                MaterialListAdapter listAdapter = (MaterialListAdapter) card.getMaterialListView().getAdapter();

                // This runs goods size minus 3 times, which matches the number of cards show-more
                // inserted. For example, 5 goods give i = 4 and 3, so there are two removals.
                for(int i=card.getOrderDetailBean().getGoods().size()-1;i>2;i--){

                    // Each pass removes the item just before the final one, popping the inserted
                    // cards from the end backwards.
                    int beforeLastPosition = listAdapter.getAllList().size() - 2;
                    listAdapter.getAllList().remove(beforeLastPosition);
                }

                // Index 3 is assumed to hold the card that first showed show-more; if another type
                // sits there, the cast throws ClassCastException.
                OrderDetail2Card orderDetail2Card=(OrderDetail2Card)listAdapter.getAllList().get(3);
                orderDetail2Card.setShowMore(true);
                card.getMaterialListView().getAdapter().notifyDataSetChanged();
                break;
        }



    }



}
