/*
 * Binds a goods card into a list row: its picture, title with spec, corporation, retail price, and
 * either a wholesale or a promotion price with a matching tag icon. Prices are hidden from users
 * who are not verified. build is the single entry point: it looks up the child views, fills them
 * from the card's goods bean, and wires two clicks. A tap on the small icon hands the item id to
 * DialogGoodsBuy.TaskAddCar, and a tap on the whole row opens GoodsDetailsActivity. The Context
 * must be a GBaseActivity, since both clicks cast it.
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
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.activity.GoodsDetailsActivity;
import com.example.administrator.caigou51.control.DialogGoodsBuy;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.ZhuangQuCard2;
import com.example.administrator.caigou51.util.ImageUtil;

public class ZhuangQuCard2View extends CardItemView<ZhuangQuCard2> {

    private ImageView imageViewGoods;
    private ImageView imageViewGoodsTag;
    private TextView textViewName;
    private ImageView imageViewCar;
    private TextView textViewAddress;
    private TextView textViewRmbLeft;
    /**
     * Kept from the constructor; both click handlers cast it to GBaseActivity, so this view must
     * be created with an activity of that type.
     */
    private Context mContext;
    private TextView textViewPFJLeft;
    private TextView textViewStyleDesc;

    private TextView textViewPriceLSJLeft;
    private LinearLayout linearlayoutLSJ;

    private View viewLine;

    public ZhuangQuCard2View(Context context) {
        super(context);
        mContext = context;
    }

    public ZhuangQuCard2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ZhuangQuCard2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    /**
     * Runs on every bind, so views are looked up again and every field is overwritten.
     */
    @Override
    public void build(final ZhuangQuCard2 card) {
        super.build(card);

        imageViewGoods = (ImageView) this.findViewById(R.id.imageViewGoods);
        imageViewGoodsTag = (ImageView) this.findViewById(R.id.imageViewGoodsTag);
        textViewName = (TextView) this.findViewById(R.id.textViewName);
        textViewAddress = (TextView) this.findViewById(R.id.textViewAddress);
        linearlayoutLSJ = (LinearLayout) this.findViewById(R.id.linearlayoutLSJ);
        textViewPriceLSJLeft = (TextView) this.findViewById(R.id.textViewPriceLSJLeft);
        textViewRmbLeft = (TextView) this.findViewById(R.id.textViewRmbLeft);
        textViewPFJLeft = (TextView) this.findViewById(R.id.textViewPFJLeft);
        textViewStyleDesc = (TextView) this.findViewById(R.id.textViewStyleDesc);
        imageViewCar = (ImageView) this.findViewById(R.id.imageViewCar);
        viewLine = this.findViewById(R.id.viewLine);

        imageViewCar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogGoodsBuy.TaskAddCar("1", null, ((GBaseActivity) mContext), card.getGoodsBean().getItemid(), true);
            }
        });
        //promotion 1、2:促销价 其他:批发价
        if (card.getGoodsBean() == null) {
            // With no goods bean only the tag is hidden here; the price texts are cleared in the
            // null branch further down.
            imageViewGoodsTag.setVisibility(View.GONE);
        } else if ("0".equals(card.getGoodsBean().getPromotion())) {
            // Promotion "0" and any unrecognised value show the shipping price as the wholesale
            // price; "1" and "2" both show the promotion price and differ only in the tag
            // drawable.
            imageViewGoodsTag.setVisibility(View.GONE);
            textViewStyleDesc.setText("批发价：");
            textViewPFJLeft.setText(card.getGoodsBean().getShip_price());

        } else if ("1".equals(card.getGoodsBean().getPromotion())) {
            imageViewGoodsTag.setVisibility(View.VISIBLE);
            imageViewGoodsTag.setImageResource(R.drawable.icon_zj);

            textViewStyleDesc.setText("促销价：");
            textViewPFJLeft.setText(card.getGoodsBean().getPromotion_price());
        } else if ("2".equals(card.getGoodsBean().getPromotion())) {
            imageViewGoodsTag.setVisibility(View.VISIBLE);
            imageViewGoodsTag.setImageResource(R.drawable.icon_zk);

            textViewStyleDesc.setText("促销价：");
            textViewPFJLeft.setText(card.getGoodsBean().getPromotion_price());
        } else {
            imageViewGoodsTag.setVisibility(View.GONE);
            textViewStyleDesc.setText("批发价：");

            textViewPFJLeft.setText(card.getGoodsBean().getShip_price());
        }

        if (card.isShowBottomLine()) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }

        if (card.getGoodsBean() != null) {
            //设置图片
            App.displayImageHttpOrFile(card.getGoodsBean().getThumb(), imageViewGoods, ImageUtil.OptionsActivity());

            // Title and product spec are joined by two spaces into one line.
            textViewName.setText(card.getGoodsBean().getTitle() + "  " + card.getGoodsBean().getProduct_spec());
            textViewAddress.setText(card.getGoodsBean().getCorporation());
            textViewPriceLSJLeft.setText(card.getGoodsBean().getPrice());
            //价格只有审核用户才可见
            if (App.getUserBean() != null && App.getUserBean().getIs_verified() == 1) {
                textViewRmbLeft.setVisibility(View.VISIBLE);
            } else {
                // Runs after the promotion branch, so it replaces whatever price was set there:
                // promotion "1" first writes the promotion price, then this line overwrites it
                // with "会员可见" and hides textViewRmbLeft. The retail price in textViewPriceLSJLeft
                // stays set either way.
                textViewPFJLeft.setText("会员可见");
                textViewRmbLeft.setVisibility(View.GONE);
            }
        } else {
            // Clears every text so a recycled row shows nothing of the goods it held before.
            App.displayImageHttpOrFile("", imageViewGoods, ImageUtil.OptionsActivity());
            textViewName.setText("");
            textViewAddress.setText("");
            textViewPriceLSJLeft.setText("");
            textViewPFJLeft.setText("");
        }


        //item点击
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens details for this item's id under the extra key "GOODSID". If the host's
                // local class name contains "GoodsDetail", the host is finished, so the new
                // details page replaces it instead of stacking.
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("GOODSID", card.getGoodsBean().getItemid());
                mContext.startActivity(intent);
                if (((GBaseActivity) mContext).getLocalClassName().contains("GoodsDetail")) {
                    ((GBaseActivity) mContext).finish();
                }
            }
        });
    }
}
