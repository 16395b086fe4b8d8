/*
 * Renders the header of a product detail page: build fills the name, subhead and prices from the
 * card's goods detail bean, then chooses the promotion rows and price labels from the promotion
 * code. After that it hides prices from unverified users and rebuilds the image carousel.
 * Promotion "0" or any unknown value shows the plain wholesale price; "1" and "2" show the
 * promotion price beside a struck-through ship price and an icon. The order promotion "3"
 * independently adds its own row, and the membership check runs last so it overrides whatever the
 * promotion branch made visible. Tapping an image opens BigImageActivity, and tapping the detail
 * link posts an UpdateGoodsDetailViewPager event.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.example.administrator.caigou51.EventBusClass.UpdateGoodsDetailViewPager;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.BigImageActivity;
import com.example.administrator.caigou51.control.ImageCycleViewGoods;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.GoodsDetailCard;
import com.example.administrator.caigou51.util.ImageUtil;
import com.example.administrator.caigou51.widget.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 商品的详情
 */
public class GoodsDetailCardView extends CardItemView<GoodsDetailCard> implements View.OnClickListener {

    /**
     * These codes are compared with getPromotion() ("0" to "2") and getOrder_promotion() ("3").
     * equals is called on the constant, so a null code from the bean falls through to the default
     * branches instead of throwing.
     */
    public static final String Tag_PuTong = "0";
    public static final String Tag_ZhiJiang = "1";
    public static final String Tag_ZheKou = "2";
    public static final String Tag_ManJian = "3";


    private TextView textView_goods_yuan_pfj;
    private TextView textView_goods_zhi_jiang_tips;
    private TextView textViewName;
    private TextView textViewAddress;
    private TextView textView_manjian_extra;
    private TextView textView_zhijiang_extra;
    private TextView textView_goods_price_lsj;
    private TextView textView_chuxiao;
    private TextView textView_goods_price_pfj;
    private TextView textViewRmbICON;
    private TextView textViewLine;
    private TextView textView_zhijiang;
    private TextView textViewChuXiaoDesc;
    private RelativeLayout relativeLayout_manjian;
    private RelativeLayout relativeLayout_zhijiang;

    private MaterialListView materialListviewTaocangType;
    private MaterialListView materialListviewTaocangGoods;
    private MaterialListView materialListviewPingJia;
    private LinearLayout linearlayout_banner_container;//轮播


    /**
     * 轮播图表
     */
    private ImageCycleViewGoods mAdView;
    /**
     * 轮播监听接口
     */
    private ImageCycleViewGoods.ImageCycleViewListener mAdCycleViewListener;
    private ImageView imageViewMore;
    /**
     * Holds the card from the last build. The carousel listener captures the build parameter,
     * which shadows this field inside build.
     */
    private GoodsDetailCard card;
    /**
     * Set by each constructor. It is used to create and size the carousel and to start
     * BigImageActivity.
     */
    private Context mContext;
    private LinearLayout linearLayoutZhiJiang;
    private ImageView imageViewGoodsZhiJiang;
    private LinearLayout linearLayoutGoToDetail;
    private ViewPager viewPager;

    private CirclePageIndicator indicator;
    private ArrayList<Fragment> list;

    public GoodsDetailCardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public GoodsDetailCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public GoodsDetailCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void build(final GoodsDetailCard card) {
        super.build(card);
        this.card = card;
        textView_goods_yuan_pfj = (TextView) findViewById(R.id.textView_goods_yuan_pfj);
        textView_goods_zhi_jiang_tips = (TextView) findViewById(R.id.textView_goods_zhi_jiang_tips);
        textViewName = (TextView) findViewById(R.id.textViewName);
        textViewAddress = (TextView) findViewById(R.id.textViewAddress);
        textView_goods_price_lsj = (TextView) findViewById(R.id.textView_goods_price_lsj);
        textView_goods_price_pfj = (TextView) findViewById(R.id.textView_goods_price_pfj);
        relativeLayout_manjian = (RelativeLayout) findViewById(R.id.relativeLayout_manjian);
        textView_chuxiao = (TextView) findViewById(R.id.textView_chuxiao);
        textView_manjian_extra = (TextView) findViewById(R.id.textView_manjian_extra);
        relativeLayout_zhijiang = (RelativeLayout) findViewById(R.id.relativeLayout_zhijiang);
        textView_zhijiang = (TextView) findViewById(R.id.textView_zhijiang);
        textView_zhijiang_extra = (TextView) findViewById(R.id.textView_zhijiang_extra);
        textViewRmbICON = (TextView) findViewById(R.id.textViewRmbICON);
        textViewLine = (TextView) findViewById(R.id.textViewLine);
        // The market price is set once here, before the promotion branch, and nothing later in
        // build changes it, so it always shows the bean's price.
        textView_goods_price_lsj.setText(card.getGoodsDetailBean().getPrice());//市场价
        textViewChuXiaoDesc = (TextView) findViewById(R.id.textViewChuXiaoDesc);

        // Title and spec are joined with no separator. A null from either getter appears as the
        // text "null" because of string concatenation.
        textViewName.setText(card.getGoodsDetailBean().getTitle() + card.getGoodsDetailBean().getProduct_spec());//商品名
        textViewAddress.setText(card.getGoodsDetailBean().getSubhead());//药品的简要介绍

        linearLayoutZhiJiang = (LinearLayout) findViewById(R.id.linearLayoutZhiJiang);
        imageViewGoodsZhiJiang = (ImageView) findViewById(R.id.imageViewGoodsZhiJiang);

        // In the plain layout, the promotion rows and the original-price pair are hidden, and the
        // main price shows the ship price under the wholesale label.
        if (Tag_PuTong.equals(card.getGoodsDetailBean().getPromotion())) {//0不是促销
            relativeLayout_zhijiang.setVisibility(View.GONE);
            textView_zhijiang_extra.setVisibility(View.GONE);
            textViewChuXiaoDesc.setText("批发价:");
            textView_goods_price_pfj.setText(card.getGoodsDetailBean().getShip_price());//会员价
            textView_goods_yuan_pfj.setVisibility(View.GONE);
            textView_goods_zhi_jiang_tips.setVisibility(View.GONE);
            linearLayoutZhiJiang.setVisibility(View.GONE);
        } else if (Tag_ZhiJiang.equals(card.getGoodsDetailBean().getPromotion())) {
            relativeLayout_zhijiang.setVisibility(View.VISIBLE);
            textView_zhijiang_extra.setVisibility(View.VISIBLE);
            textView_zhijiang.setText("直降");
            textViewChuXiaoDesc.setText("促销价:");
            textView_goods_price_pfj.setText(card.getGoodsDetailBean().getPromotion_price());
            textView_zhijiang_extra.setText(card.getGoodsDetailBean().getPromotion_name());
            textView_goods_yuan_pfj.setVisibility(View.VISIBLE);
            textView_goods_zhi_jiang_tips.setVisibility(View.VISIBLE);
            textView_goods_yuan_pfj.setText("￥" + card.getGoodsDetailBean().getShip_price());
            // OR-ing keeps the paint's existing flags and adds strike-through. Nothing in build
            // clears the flag, but the branches that show plain prices hide this view.
            textView_goods_yuan_pfj.getPaint().setFlags(textView_goods_yuan_pfj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //横线
            textView_goods_zhi_jiang_tips.setText(card.getGoodsDetailBean().getPromotion_short_name());
            linearLayoutZhiJiang.setVisibility(View.VISIBLE);
            imageViewGoodsZhiJiang.setImageResource(R.drawable.icon_zj);
        } else if (Tag_ZheKou.equals(card.getGoodsDetailBean().getPromotion())) {
            relativeLayout_zhijiang.setVisibility(View.VISIBLE);
            textView_zhijiang_extra.setVisibility(View.VISIBLE);
            textView_zhijiang.setText("折扣");
            textViewChuXiaoDesc.setText("促销价:");
            textView_goods_price_pfj.setText(card.getGoodsDetailBean().getPromotion_price());
            textView_zhijiang_extra.setText(card.getGoodsDetailBean().getPromotion_name());
            textView_goods_yuan_pfj.setVisibility(View.VISIBLE);
            textView_goods_zhi_jiang_tips.setVisibility(View.VISIBLE);
            textView_goods_yuan_pfj.setText("￥" + card.getGoodsDetailBean().getShip_price());
            textView_goods_yuan_pfj.getPaint().setFlags(textView_goods_yuan_pfj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //横线
            textView_goods_zhi_jiang_tips.setText(card.getGoodsDetailBean().getPromotion_short_name());
            linearLayoutZhiJiang.setVisibility(View.VISIBLE);
            imageViewGoodsZhiJiang.setImageResource(R.drawable.icon_zk);
        } else {
            relativeLayout_zhijiang.setVisibility(View.GONE);
            textView_zhijiang_extra.setVisibility(View.GONE);
            textViewChuXiaoDesc.setText("批发价:");
            textView_goods_price_pfj.setText(card.getGoodsDetailBean().getShip_price());//会员价
            textView_goods_yuan_pfj.setVisibility(View.GONE);
            textView_goods_zhi_jiang_tips.setVisibility(View.GONE);
            linearLayoutZhiJiang.setVisibility(View.GONE);
        }

        // The order-promotion row is decided apart from the item promotion, so both can show at
        // once. For example, promotion "1" with order promotion "3" makes both relative layouts
        // visible.
        if (Tag_ManJian.equals(card.getGoodsDetailBean().getOrder_promotion())) {//满减
            relativeLayout_manjian.setVisibility(View.VISIBLE);
            textView_manjian_extra.setVisibility(View.VISIBLE);
            textView_manjian_extra.setText(card.getGoodsDetailBean().getOrder_promotion_name());
        } else {
            relativeLayout_manjian.setVisibility(View.GONE);
            textView_manjian_extra.setVisibility(View.GONE);
        }


        // The divider is hidden only when neither check matched: a promotion outside "0" to "2"
        // and an order promotion other than "3". For example, promotion "0" with order promotion
        // "5" keeps it visible, while promotion "9" with order promotion "5" hides it.
        if (!Tag_PuTong.equals(card.getGoodsDetailBean().getPromotion()) && !Tag_ZhiJiang.equals(card.getGoodsDetailBean().getPromotion())
                && !Tag_ZheKou.equals(card.getGoodsDetailBean().getPromotion())
                && !Tag_ManJian.equals(card.getGoodsDetailBean().getOrder_promotion())) {
            textViewLine.setVisibility(View.GONE);
        } else {
            textViewLine.setVisibility(View.VISIBLE);
        }

        // This runs after the promotion branch so it can override it. With no user, or with
        // is_verified other than 1, the currency icon and the original-price pair are hidden and
        // the main price text is replaced by a fixed notice, whichever branch ran.
        if (App.getUserBean() != null && App.getUserBean().getIs_verified() == 1) {
            textViewRmbICON.setVisibility(View.VISIBLE);
        } else {
            textViewRmbICON.setVisibility(View.GONE);
            textView_goods_yuan_pfj.setVisibility(View.GONE);//促销原价
            textView_goods_zhi_jiang_tips.setVisibility(View.GONE);
            textView_goods_price_pfj.setText("会员可见");

        }

        linearlayout_banner_container = (LinearLayout) findViewById(R.id.linearlayout_banner_container);//轮播图
        linearlayout_banner_container.setOnClickListener(this);

        // The detail-link container sends its clicks to onClick below, which handles them by id.
        linearLayoutGoToDetail = (LinearLayout) findViewById(R.id.linearLayoutGoToDetail);//图文详情
        linearLayoutGoToDetail.setOnClickListener(this);

        /**
         * 轮播图表
         */
        mAdView = new ImageCycleViewGoods(mContext, 1, true);
        // A new carousel is created on every build. AbViewUtil.scaleValue turns the 500 design
        // size into pixels for both sides, so the carousel is square, and it is tagged NotScale
        // like its container.
        mAdView.setLayoutParams(new ViewGroup.LayoutParams(AbViewUtil.scaleValue(mContext, 500f), AbViewUtil.scaleValue(mContext, 500f)));
        mAdView.setTag("NotScale");
        // Clearing the container first drops the carousel left by an earlier build, so a recycled
        // view ends up holding exactly one.
        linearlayout_banner_container.removeAllViews();
        linearlayout_banner_container.addView(mAdView);
        // The container takes App's screenWidth as its width and the same scaled 500 as its
        // height, matching the carousel's height.
        linearlayout_banner_container.getLayoutParams().width = App.getInstance().screenWidth;
        linearlayout_banner_container.getLayoutParams().height = AbViewUtil.scaleValue(mContext, 500f);
        linearlayout_banner_container.setTag("NotScale");


        mAdCycleViewListener = new ImageCycleViewGoods.ImageCycleViewListener() {
            // 单击图片事件
            @Override
            public void onImageClick(String url, int position, View imageView) {
                // Every image tap opens BigImageActivity with the full image list; the tapped
                // position is not passed. The cast requires getImages() to hold an ArrayList at
                // runtime, or a ClassCastException is thrown.
                Intent intent = new Intent(mContext, BigImageActivity.class);
                intent.putStringArrayListExtra(BigImageActivity.TagList, (ArrayList<String>) card.getGoodsDetailBean().getImages());
                mContext.startActivity(intent);
            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // The carousel hands each image load to the same loader and options used by the
                // other cards.
                App.displayImageHttpOrFile(imageURL, imageView, ImageUtil.OptionsActivity());
            }

        };

        // Called last because setImageResources takes the listener built just above along with the
        // image list.
        mAdView.setImageResources(card.getGoodsDetailBean().getImages(), mAdCycleViewListener);

    }

    @Override
    public void onClick(View v) {
        // The view never touches a pager itself. For the detail link it only posts
        // UpdateGoodsDetailViewPager(1) on the default EventBus for whichever subscribers are
        // registered.
        switch (v.getId()) {
            case R.id.linearLayoutGoToDetail://图文详情
                EventBus.getDefault().post(new UpdateGoodsDetailViewPager(1));
                break;
        }
    }
}
