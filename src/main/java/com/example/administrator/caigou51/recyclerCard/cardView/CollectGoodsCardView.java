/*
 * Shows one goods item of a CollectGoodsCard: image, name with spec, corporation, price, a second
 * price and tag icon that depend on the promotion, and a check mark. build keeps the card so that
 * onClick can reach its bean. The cart icon adds the item through DialogGoodsBuy.TaskAddCar. The
 * check icon toggles the bean's check flag together with its own image, then sets the image from
 * card.getImageViewAll() to the grey circle. Because the check state lives in the bean, each build
 * redraws the mark from it.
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
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.control.DialogGoodsBuy;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.CollectGoodsCard;
import com.example.administrator.caigou51.util.ImageUtil;

public class CollectGoodsCardView extends CardItemView<CollectGoodsCard> implements View.OnClickListener {

    private RelativeLayout relativeLayout;
    private ImageView imageViewCheck;
    private ImageView imageViewGoods;
    private ImageView imageViewGoodsTag;
    private TextView textViewName;
    private TextView textViewAddress;
    private LinearLayout linearlayoutLSJ;
    private TextView textViewPriceLSJLeft;
    private TextView textViewRmbLeft;
    private TextView textViewPFJLeft;
    private TextView textViewDescTag;
    private ImageView imageViewCar;
    private View viewLine;
    /**
     * Cast to GBaseActivity when the cart is clicked, so the view needs such a context.
     */
    private Context mContext;
    /**
     * The card of the latest build, which onClick reads and updates.
     */
    private CollectGoodsCard card;


    public CollectGoodsCardView(Context context) {
        super(context);
        mContext = context;


    }

    public CollectGoodsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CollectGoodsCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public void build(final CollectGoodsCard card) {
        super.build(card);

        this.card = card;

        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        imageViewCheck = (ImageView) findViewById(R.id.imageViewCheck);
        imageViewCheck.setOnClickListener(this);
        imageViewGoods = (ImageView) findViewById(R.id.imageViewGoods);
        imageViewGoodsTag = (ImageView) findViewById(R.id.imageViewGoodsTag);
        textViewName = (TextView) findViewById(R.id.textViewName);
        textViewAddress = (TextView) findViewById(R.id.textViewAddress);
        linearlayoutLSJ = (LinearLayout) findViewById(R.id.linearlayoutLSJ);
        textViewPriceLSJLeft = (TextView) findViewById(R.id.textViewPriceLSJLeft);
        textViewRmbLeft = (TextView) findViewById(R.id.textViewRmbLeft);
        textViewPFJLeft = (TextView) findViewById(R.id.textViewPFJLeft);
        textViewDescTag = (TextView) findViewById(R.id.textViewDescTag);
        imageViewCar = (ImageView) findViewById(R.id.imageViewCar);
        imageViewCar.setOnClickListener(this);
        viewLine = findViewById(R.id.viewLine);


        App.displayImageHttpOrFile(card.getCollectBean().getThumb(), imageViewGoods, ImageUtil.OptionsActivity());
        textViewName.setText(card.getCollectBean().getTitle() + "\n" + card.getCollectBean().getProduct_spec());
        textViewAddress.setText(card.getCollectBean().getCorporation());
        textViewPriceLSJLeft.setText(card.getCollectBean().getPrice());
        // Placeholder value. Every branch below sets this text again, the default branch included.
        textViewPFJLeft.setText(card.getCollectBean().getShip_price());

        // Comparing from the literal side means a null promotion cannot throw; it falls into the
        // default branch. Promotion "2" with ship price 10 and promotion price 8 shows 8 under 促销价
        // with icon_zk, while "0" or an unknown code shows 10 under 批发价.
        if ("0".equals(card.getCollectBean().getPromotion())) {//无
            imageViewGoodsTag.setVisibility(View.GONE);
            textViewDescTag.setText("批发价：");
            textViewPFJLeft.setText(card.getCollectBean().getShip_price());
        } else if ("1".equals(card.getCollectBean().getPromotion())) {//赠送
            imageViewGoodsTag.setVisibility(View.VISIBLE);
            imageViewGoodsTag.setImageResource(R.drawable.icon_zj);
            textViewDescTag.setText("促销价：");
            textViewPFJLeft.setText(card.getCollectBean().getPromotion_price());
        } else if ("2".equals(card.getCollectBean().getPromotion())) {//折扣
            imageViewGoodsTag.setVisibility(View.VISIBLE);
            imageViewGoodsTag.setImageResource(R.drawable.icon_zk);
            textViewDescTag.setText("促销价：");
            textViewPFJLeft.setText(card.getCollectBean().getPromotion_price());
        } else {//默认
            imageViewGoodsTag.setVisibility(View.GONE);
            textViewDescTag.setText("批发价：");
            textViewPFJLeft.setText(card.getCollectBean().getShip_price());

        }

        // Drawn from the bean so that a reused view does not keep the previous item's mark.
        if (card.getCollectBean().isCheck()) {
            imageViewCheck.setImageResource(R.drawable.icon_yes_green);
        } else {
            imageViewCheck.setImageResource(R.drawable.icon_circle_grey);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewCar:
                // The arguments match the cart click in AddAgainGoodsCardView, with only the item
                // id taken from this bean.
                DialogGoodsBuy.TaskAddCar("1", null, (GBaseActivity) mContext, card.getCollectBean().getItemid(), true);
                break;
            case R.id.imageViewCheck:
                // The icon and the bean flag change together, so the next build draws the same
                // state the user sees.
                if (card.getCollectBean().isCheck()) {
                    imageViewCheck.setImageResource(R.drawable.icon_circle_grey);
                    card.getCollectBean().setCheck(false);
                } else {
                    imageViewCheck.setImageResource(R.drawable.icon_yes_green);
                    card.getCollectBean().setCheck(true);
                }
                // Runs after both checking and unchecking: either change sets the image from
                // getImageViewAll to the grey circle.
                card.getImageViewAll().setImageResource(R.drawable.icon_circle_grey);
                break;

        }
    }
}
