/*
 * Renders a row of two hot-sell products from the home data's hotsell list, with the left product
 * at the card's index and the right one at index + 1. For each side, it loads the thumbnail and
 * makes the image open GoodsDetailsActivity with the item id. It then picks a tag icon and price
 * label from the promotion code. Finally it replaces the price with "会员可见" unless the current user
 * is verified. The section header shows only on the row with index 0, and not when the card
 * reports isTradeFromSuccess. Order matters on each side: the promotion step writes the price text
 * first, and the verification step may overwrite it.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GoodsDetailsActivity;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.MainPart3Card;
import com.example.administrator.caigou51.util.ImageUtil;

/**
 * 主页3 热销推荐卡片A
 */
public class MainPart3CardView extends CardItemView<MainPart3Card> {

    private Context mContext;

    private ImageView imageViewLeft;//热销推荐左边商品图片
    private TextView textViewGoodsNameLeft;//热销推荐商品名称
    private TextView textViewPriceLSJLeft;//热销推荐零售价
    private TextView textViewRmbLeft;//热销推荐人民币符号
    private TextView textViewPFJLeft;//热销推荐批发价
    private TextView textView_icon_rmb;//头部的人名币符号

    private ImageView imageViewRight;//热销推荐右边商品图片
    private TextView textViewGoodsNameRight;//热销推荐商品名称
    private TextView textViewPriceLSJRight;//热销推荐零售价
    private TextView textViewRmbRight;//热销推荐人民币符号
    private TextView textViewPFJRight;//热销推荐批发价

    /**
     * Labels in front of each side's price. Their text switches between 批发价 and 促销价 depending on
     * the promotion code.
     */
    private TextView textViewPFJ_DESC_LEFT;
    private TextView textViewPFJ_DESC_RIGHT;

    /**
     * Tag icons for the left and right products. They are shown only for promotion codes "1" and
     * "2".
     */
    private ImageView imageViewGoodsTag;
    private ImageView imageViewGoodsTag2;


    /**
     * Header of the hot-sell section, which is shown at most on the first row.
     */
    private LinearLayout linearLayoutRXTJ;

    public MainPart3CardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public MainPart3CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public MainPart3CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void build(final MainPart3Card card) {
        super.build(card);

        textViewPFJ_DESC_RIGHT = (TextView) findViewById(R.id.textViewPFJ_DESC_RIGHT);
        textViewPFJ_DESC_LEFT = (TextView) findViewById(R.id.textViewPFJ_DESC_LEFT);
        linearLayoutRXTJ = (LinearLayout) findViewById(R.id.linearLayoutRXTJ);
        textView_icon_rmb = (TextView) findViewById(R.id.textView_icon_rmb);

        imageViewLeft = (ImageView) findViewById(R.id.imageViewLeft);
        textViewGoodsNameLeft = (TextView) findViewById(R.id.textViewGoodsNameLeft);
        textViewPriceLSJLeft = (TextView) findViewById(R.id.textViewPriceLSJLeft);
        textViewRmbLeft = (TextView) findViewById(R.id.textViewRmbLeft);
        textViewPFJLeft = (TextView) findViewById(R.id.textViewPFJLeft);


        imageViewRight = (ImageView) findViewById(R.id.imageViewRight);
        textViewGoodsNameRight = (TextView) findViewById(R.id.textViewGoodsNameRight);
        textViewPriceLSJRight = (TextView) findViewById(R.id.textViewPriceLSJRight);
        textViewRmbRight = (TextView) findViewById(R.id.textViewRmbRight);
        textViewPFJRight = (TextView) findViewById(R.id.textViewPFJRight);

        imageViewGoodsTag = (ImageView) findViewById(R.id.imageViewGoodsTag);
        imageViewGoodsTag2 = (ImageView) findViewById(R.id.imageViewGoodsTag2);


        // Index 0 shows the header unless isTradeFromSuccess is true; every other row hides it.
        // For example, index 0 with isTradeFromSuccess true ends up GONE.
        if (card.getIndex() == 0) {
            linearLayoutRXTJ.setVisibility(View.VISIBLE);
            if (card.isTradeFromSuccess()) {
                linearLayoutRXTJ.setVisibility(View.GONE);
            }
        } else {
            linearLayoutRXTJ.setVisibility(View.GONE);
        }

        // get(index) has no size check, so the index must be inside the hotsell list. A null entry
        // takes the clearing branch at the end of this side.
        if (card.getMainDataBean().getHotsell().get(card.getIndex()) != null) {

            // All fields are read once from the entry here and reused by the branches below.
            String imageUrl = card.getMainDataBean().getHotsell().get(card.getIndex()).getThumb();
            String name = card.getMainDataBean().getHotsell().get(card.getIndex()).getTitle();
            String price = card.getMainDataBean().getHotsell().get(card.getIndex()).getPrice();
            String priceShip = card.getMainDataBean().getHotsell().get(card.getIndex()).getShip_price();
            String pricePromotion = card.getMainDataBean().getHotsell().get(card.getIndex()).getPromotion_price();
            String productSpec = card.getMainDataBean().getHotsell().get(card.getIndex()).getProduct_spec();
            App.displayImageHttpOrFile(imageUrl, imageViewLeft, ImageUtil.OptionsActivity());
            // The click handler reads the hotsell list again through the captured card, so it uses
            // the list contents at click time.
            imageViewLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("GOODSID", card.getMainDataBean().getHotsell().get(card.getIndex()).getItemid());
                    mContext.startActivity(intent);
                }
            });


            // Constant-first equals also handles a null code. "0", null and any unknown code show
            // the 批发价 label with ship_price and no tag. "1" shows icon_zj and "2" shows icon_zk,
            // and both use the 促销价 label with promotion_price.
            if ("0".equals(card.getMainDataBean().getHotsell().get(card.getIndex()).getPromotion())) {
                imageViewGoodsTag.setVisibility(View.GONE);
                textViewPFJ_DESC_LEFT.setText("批发价：");
                textViewPFJLeft.setText(priceShip);
            } else if ("1".equals(card.getMainDataBean().getHotsell().get(card.getIndex()).getPromotion())) {
                imageViewGoodsTag.setVisibility(View.VISIBLE);
                imageViewGoodsTag.setImageResource(R.drawable.icon_zj);
                textViewPFJ_DESC_LEFT.setText("促销价：");
                textViewPFJLeft.setText(pricePromotion);
            } else if ("2".equals(card.getMainDataBean().getHotsell().get(card.getIndex()).getPromotion())) {
                imageViewGoodsTag.setVisibility(View.VISIBLE);
                imageViewGoodsTag.setImageResource(R.drawable.icon_zk);
                textViewPFJ_DESC_LEFT.setText("促销价：");
                textViewPFJLeft.setText(pricePromotion);
            } else {
                imageViewGoodsTag.setVisibility(View.GONE);
                textViewPFJ_DESC_LEFT.setText("批发价：");
                textViewPFJLeft.setText(priceShip);
            }


            // A user counts as verified only when getUserBean is non-null and getIs_verified()
            // returns 1. Otherwise the currency sign is hidden and the price written above is
            // replaced. For example, a guest viewing a promotion "1" item sees the 促销价 label
            // followed by 会员可见.
            if (App.getUserBean() != null && App.getUserBean().getIs_verified() == 1) {
                // The name and the retail price are shown in both branches. Java string
                // concatenation turns a null name or spec into the text "null".
                textViewGoodsNameLeft.setText(name + productSpec);
                textViewPriceLSJLeft.setText(price);
                textViewRmbLeft.setVisibility(View.VISIBLE);
            } else {
                textViewRmbLeft.setVisibility(View.GONE);
                textViewGoodsNameLeft.setText(name + productSpec);
                textViewPriceLSJLeft.setText(price);
                textViewPFJLeft.setText("会员可见");
            }
        } else {
            // An empty URL is passed to the loader and the texts are blanked, so a rebound view
            // does not keep the previous row's image, name and prices.
            App.displayImageHttpOrFile("", imageViewLeft, ImageUtil.OptionsActivity());
            textViewGoodsNameLeft.setText("");
            textViewPriceLSJLeft.setText("");
            textViewPFJLeft.setText("");
        }

        // get(index + 1) also runs without a size check, so the list must hold an element at index
        // + 1. Unlike the zone row, running out of entries is not handled here; only a null
        // element is.
        if (card.getMainDataBean().getHotsell().get(card.getIndex() + 1) != null) {

            String imageUrl = card.getMainDataBean().getHotsell().get(card.getIndex() + 1).getThumb();
            String name = card.getMainDataBean().getHotsell().get(card.getIndex() + 1).getTitle();
            String price = card.getMainDataBean().getHotsell().get(card.getIndex() + 1).getPrice();
            String priceShip = card.getMainDataBean().getHotsell().get(card.getIndex() + 1).getShip_price();
            String pricePromotion = card.getMainDataBean().getHotsell().get(card.getIndex() + 1).getPromotion_price();
            String productSpec = card.getMainDataBean().getHotsell().get(card.getIndex() + 1).getProduct_spec();
            App.displayImageHttpOrFile(imageUrl, imageViewRight, ImageUtil.OptionsActivity());
            imageViewRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    // The item id is read again at click time, using index + 1.
                    intent.putExtra("GOODSID", card.getMainDataBean().getHotsell().get(card.getIndex() + 1).getItemid());
                    mContext.startActivity(intent);
                }
            });
            // Unlike the left side, the right side sets its texts before the promotion branch. The
            // price written here is then overwritten by that branch, and again by 会员可见 for users
            // who are not verified.
            textViewGoodsNameRight.setText(name + productSpec);
            textViewPriceLSJRight.setText(price);
            textViewPFJRight.setText(priceShip);


            // The code mapping is the same as on the left side, applied to the entry at index + 1.
            if ("0".equals(card.getMainDataBean().getHotsell().get((card.getIndex() + 1)).getPromotion())) {
                imageViewGoodsTag2.setVisibility(View.GONE);
                textViewPFJ_DESC_RIGHT.setText("批发价：");
                textViewPFJRight.setText(priceShip);
            } else if ("1".equals(card.getMainDataBean().getHotsell().get((card.getIndex() + 1)).getPromotion())) {
                imageViewGoodsTag2.setVisibility(View.VISIBLE);
                imageViewGoodsTag2.setImageResource(R.drawable.icon_zj);
                textViewPFJ_DESC_RIGHT.setText("促销价：");
                textViewPFJRight.setText(pricePromotion);
            } else if ("2".equals(card.getMainDataBean().getHotsell().get(card.getIndex() + 1).getPromotion())) {
                imageViewGoodsTag2.setVisibility(View.VISIBLE);
                imageViewGoodsTag2.setImageResource(R.drawable.icon_zk);
                textViewPFJ_DESC_RIGHT.setText("促销价：");
                textViewPFJRight.setText(pricePromotion);
            } else {
                imageViewGoodsTag2.setVisibility(View.GONE);
                textViewPFJ_DESC_RIGHT.setText("批发价：");
                textViewPFJRight.setText(priceShip);
            }


            // This is the same verification rule as the left side. Only the currency sign's
            // visibility and the replaced price differ between the branches.
            if (App.getUserBean() != null && App.getUserBean().getIs_verified() == 1) {
                textViewGoodsNameRight.setText(name + productSpec);
                textViewPriceLSJRight.setText(price);
                textViewRmbRight.setVisibility(View.VISIBLE);
            } else {
                textViewRmbRight.setVisibility(View.GONE);
                textViewGoodsNameRight.setText(name + productSpec);
                textViewPriceLSJRight.setText(price);
                textViewPFJRight.setText("会员可见");
            }
        } else {
            // The right side is cleared in the same way as the left, so a row with no second
            // product shows an empty right cell.
            App.displayImageHttpOrFile("", imageViewRight, ImageUtil.OptionsActivity());
            textViewGoodsNameRight.setText("");
            textViewPriceLSJRight.setText("");
            textViewPFJRight.setText("");
        }


    }

}
