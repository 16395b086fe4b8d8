/*
 * Renders the order confirmation card from the CheckOrderBean of a CheckOrderCard. It shows the
 * default address, the goods (one row, or a horizontal list of at most five), a note field, the
 * invoice company, the promotion and the totals. build looks up the views, registers the listeners
 * and fills in the values. It keeps the card so that onClick can hand the goods list to
 * GoodsListActivity. Note edits are not stored here; they leave as CheckOrderSetValue events on
 * the default EventBus. Clicking the address row opens StoreManagerActivity.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.example.administrator.caigou51.EventBusClass.CheckOrderSetValue;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GoodsListActivity;
import com.example.administrator.caigou51.activity.StoreManagerActivity;
import com.example.administrator.caigou51.bean.CheckOrderBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.CheckOrderCard;
import com.example.administrator.caigou51.recyclerCard.card.OneGoodsCard;
import com.example.administrator.caigou51.util.ImageUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public class CheckOrderCardView extends CardItemView<CheckOrderCard> implements View.OnClickListener {

    private RelativeLayout relativeLayoutAddress;
    private TextView textViewName;
    private TextView textViewTel;
    private ImageView imageViewLocation;
    private TextView textView_add;
    private ImageView imageViewAddressMore;
    private RelativeLayout relativeLayoutOneGoods;
    private ImageView imageViewGoods;
    private TextView textViewGoodsName;
    private TextView textViewMoneyIcon;
    private TextView textViewGoodsPrice;
    private TextView textViewGoodsCount;
    private EditText editTextBeiZhu;
    private ImageView imageViewStoreMore;
    private TextView textViewFaPiaoXinXi;
    private TextView textViewChuXiao;
    private TextView textViewGoodsJinE;
    private TextView textViewYouHuiJinE;
    private TextView textViewYunFei;
    /**
     * Used for intents, the horizontal layout manager and size scaling. Any Context works here,
     * unlike the casts in the other card views.
     */
    private Context mContext;
    private MaterialListView materialListviewHor;
    private TextView textViewCount;
    private View includeLayout;
    /**
     * Replaced on each build. onClick reads it, so it must be set before any click arrives.
     */
    private CheckOrderCard checkOrderCard;
    /**
     * The note watcher added by the last build, removed before the next build adds its own.
     */
    private TextWatcher noteWatcher;


    public CheckOrderCardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public CheckOrderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CheckOrderCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void build(final CheckOrderCard card) {
        super.build(card);

        this.checkOrderCard = card;

        relativeLayoutAddress = (RelativeLayout) findViewById(R.id.relativeLayoutAddress);
        relativeLayoutAddress.setOnClickListener(this);

        textViewName = (TextView) findViewById(R.id.textViewName);

        textViewTel = (TextView) findViewById(R.id.textViewTel);

        imageViewLocation = (ImageView) findViewById(R.id.imageViewLocation);

        textView_add = (TextView) findViewById(R.id.textView_add);

        imageViewAddressMore = (ImageView) findViewById(R.id.imageViewAddressMore);

        relativeLayoutOneGoods = (RelativeLayout) findViewById(R.id.relativeLayoutOneGoods);

        imageViewGoods = (ImageView) findViewById(R.id.imageViewGoods);

        textViewGoodsName = (TextView) findViewById(R.id.textViewGoodsName);

        textViewMoneyIcon = (TextView) findViewById(R.id.textViewMoneyIcon);

        textViewGoodsPrice = (TextView) findViewById(R.id.textViewGoodsPrice);

        textViewGoodsCount = (TextView) findViewById(R.id.textViewGoodsCount);

        editTextBeiZhu = (EditText) findViewById(R.id.editTextBeiZhu);

        imageViewStoreMore = (ImageView) findViewById(R.id.imageViewStoreMore);
        // Starts hidden on every build. The note watcher shows it once there is text.
        imageViewStoreMore.setVisibility(View.GONE);

        textViewFaPiaoXinXi = (TextView) findViewById(R.id.textViewFaPiaoXinXi);

        textViewChuXiao = (TextView) findViewById(R.id.textViewChuXiao);

        textViewGoodsJinE = (TextView) findViewById(R.id.textViewGoodsJinE);

        textViewYouHuiJinE = (TextView) findViewById(R.id.textViewYouHuiJinE);

        textViewYunFei = (TextView) findViewById(R.id.textViewYunFei);


        materialListviewHor = (MaterialListView) findViewById(R.id.materialListviewHor);

        textViewCount = (TextView) findViewById(R.id.textViewCount);

        includeLayout = findViewById(R.id.includeLayout);
        includeLayout.setOnClickListener(this);

        // Clearing the note runs onTextChanged with empty text. That hides the icon again and
        // posts the empty note, so subscribers drop the old one.
        imageViewStoreMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextBeiZhu.setText("");
            }
        });

        // On the first build noteWatcher is null and nothing is removed. Without this removal each
        // rebind would stack another watcher, and every keystroke would post one duplicate event
        // per earlier build.
        editTextBeiZhu.removeTextChangedListener(noteWatcher);
        editTextBeiZhu.addTextChangedListener(noteWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The full field contents, not only the changed span.
                String note = s.toString();

                // Every change posts a new event carrying the whole current note, empty too, so
                // subscribers get one event per edit.
                if (!TextUtils.isEmpty(note) && note.length() > 0) {
                    // The icon acts as the clear button, so it is shown only while a note exists.
                    imageViewStoreMore.setVisibility(View.VISIBLE);
                } else {
                    imageViewStoreMore.setVisibility(View.GONE);
                }
                // A fresh event per change. Typing "ab" posts "a" and then "ab", and deleting back
                // to nothing posts "".
                CheckOrderSetValue checkOrderSetValue = new CheckOrderSetValue();
                checkOrderSetValue.setNote(note);
                EventBus.getDefault().post(checkOrderSetValue);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Shows the address with is_default equal to 1. With none (no address flagged, or no
        // address) the address rows stay empty until the user picks a store.
        if (getDefaultAddress(card) != null) {
            // getDefaultAddress rescans the list on each call. All these calls return the same
            // entry because nothing here changes the list between them.
            textViewName.setText(getDefaultAddress(card).getUsername());
            textViewTel.setText(getDefaultAddress(card).getMobile());
            // TextUtils.isEmpty treats null and "" alike, and either one falls back to
            // region_name. The two parts are joined with no separator.
            if (TextUtils.isEmpty(getDefaultAddress(card).getAreaname())) {
                textView_add.setText(getDefaultAddress(card).getRegion_name() + getDefaultAddress(card).getAddress());
            } else {
                textView_add.setText(getDefaultAddress(card).getAreaname() + getDefaultAddress(card).getAddress());
            }
        }

        // More than one goods entry switches from the single row to the horizontal list and hides
        // the single row.
        if (card.getCheckOrderBean().getGoods().size() > 1) {//一个仓 多个商品
            relativeLayoutOneGoods.setVisibility(View.GONE);
            includeLayout.setVisibility(View.VISIBLE);
            // Set Horizontal layoutManager
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            materialListviewHor.setLayoutManager(linearLayoutManager);
            // 110 is passed through AbViewUtil.scaleValue so the list height follows the screen
            // scaling.
            materialListviewHor.getLayoutParams().height = AbViewUtil.scaleValue(mContext, 110);
            materialListviewHor.setTag("NotScale");

            // Cleared first so that a rebind does not append its cards after those of the previous
            // bind.
            materialListviewHor.clear();
            for (int i = 0; i < card.getCheckOrderBean().getGoods().size(); i++) {
                // At most the first five goods get cards. With 8 goods, indices 0 to 4 are added,
                // later passes do nothing, and the count text below still reads 共8件.
                if (i < 5) {
                    OneGoodsCard oneGoodsCard = new OneGoodsCard(mContext);
                    oneGoodsCard.setGoodsEntity(card.getCheckOrderBean().getGoods().get(i));
                    // Each small card also receives the whole goods list, not only its own entry.
                    oneGoodsCard.setGoodsEntityList(card.getCheckOrderBean().getGoods());
                    materialListviewHor.add(oneGoodsCard);
                }

            }

            textViewCount.setText("共" + card.getCheckOrderBean().getGoods().size() + "件");
            // The count text opens the same goods list as a click on includeLayout.
            textViewCount.setOnClickListener(this);

        } else {//一个仓 一个商品
            relativeLayoutOneGoods.setVisibility(View.VISIBLE);
            includeLayout.setVisibility(View.GONE);
            App.displayImageHttpOrFile(card.getCheckOrderBean().getGoods().get(0).getThumb(), imageViewGoods, ImageUtil.OptionsActivity());
            textViewGoodsName.setText(card.getCheckOrderBean().getGoods().get(0).getTitle());
            // The price shown here is the ship price of the single item.
            textViewGoodsPrice.setText(card.getCheckOrderBean().getGoods().get(0).getShip_price());
            textViewGoodsCount.setText("数量:" + card.getCheckOrderBean().getGoods().get(0).getNumber());
        }

        if (getDefaultAddress(card) != null) {
            // When no address is flagged as default, the invoice text is not set by this bind.
            textViewFaPiaoXinXi.setText(getDefaultAddress(card).getCompany_name());
        }

        textViewChuXiao.setText(card.getCheckOrderBean().getOrder_promotion_name());

        // Concatenating with "" turns the value into a String, so setText shows it as text.
        textViewGoodsJinE.setText("" + card.getCheckOrderBean().getTotal_amount());

        textViewYouHuiJinE.setText("" + card.getCheckOrderBean().getDiscount_amount());
    }

    /**
     * Returns the first address whose is_default is 1, or null when none is flagged or the list is
     * empty. Flags 0, 1, 1 return the entry at index 1. It is static and reads only the given
     * card.
     */
    public static CheckOrderBean.AddressEntity getDefaultAddress(CheckOrderCard card) {
        CheckOrderBean.AddressEntity addressEntity = null;
        for (int i = 0; i < card.getCheckOrderBean().getAddress().size(); i++) {
            if (card.getCheckOrderBean().getAddress().get(i).getIs_default() == 1) {
                addressEntity = card.getCheckOrderBean().getAddress().get(i);
                break;
            }
        }
        return addressEntity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.relativeLayoutAddress:
                intent = new Intent(mContext, StoreManagerActivity.class);
                // The extra's key and value are the same string.
                intent.putExtra("TagFromCheckOrder", "TagFromCheckOrder");
                mContext.startActivity(intent);
                break;
            case R.id.includeLayout:
                intent = new Intent(mContext, GoodsListActivity.class);
                // Passes the whole goods list, not only the five shown. The cast succeeds only if
                // the list object implements Serializable.
                intent.putExtra("TagList", (Serializable)checkOrderCard.getCheckOrderBean().getGoods());
                mContext.startActivity(intent);
                break;
            // Same target and extra as the includeLayout case.
            case R.id.textViewCount:
                intent = new Intent(mContext, GoodsListActivity.class);
                intent.putExtra("TagList", (Serializable)checkOrderCard.getCheckOrderBean().getGoods());
                mContext.startActivity(intent);
                break;

        }

    }
}
