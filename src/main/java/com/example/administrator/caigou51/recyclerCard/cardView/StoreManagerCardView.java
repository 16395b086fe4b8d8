/*
 * Shows one store's company name, its address and a verification status text. Tapping the row
 * depends on the static StoreManagerActivity.isFromCheck flag. When it is set, a verified store is
 * sent back through a CheckOrderSetValue event and the host activity finishes; an unverified store
 * only gets a toast. When it is not set, ZhiZhiCheckActivity opens with the store's address
 * entity.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.caigou51.EventBusClass.CheckOrderSetValue;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.activity.StoreManagerActivity;
import com.example.administrator.caigou51.activity.ZhiZhiCheckActivity;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.StoreManagerCard;
import com.example.administrator.caigou51.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class StoreManagerCardView extends CardItemView<StoreManagerCard> {

    /**
     * Status codes compared with is_verified: "0" under review, "1" verified, "2" failed review.
     */
    public static String stateShenKeIng = "0";
    public static String stateRenZheng = "1";
    public static String stateShenKeFail = "2";

    private StoreManagerCard card;

    private TextView textViewName;

    private TextView textViewState;

    private TextView textView_add;

    private Context mContext;

    public StoreManagerCardView(Context context) {
        super(context);
        mContext = context;

    }

    public StoreManagerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    public StoreManagerCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

    }

    @Override
    public void build(final StoreManagerCard card) {

        //调用父类方法
        super.build(card);

        this.card = card;

        textViewName = (TextView) findViewById(R.id.textViewName);
        textViewState = (TextView) findViewById(R.id.textViewState);
        textView_add = (TextView) findViewById(R.id.textView_add);

        // region_name is preferred, and areaname is used when it is null. The address is appended
        // directly with no separator.
        if(card.getAddressEntity().getRegion_name() == null) {
            textView_add.setText(card.getAddressEntity().getAreaname() + card.getAddressEntity().getAddress());

        } else {

            textView_add.setText(card.getAddressEntity().getRegion_name() + card.getAddressEntity().getAddress());
        }

        textViewName.setText(card.getAddressEntity().getCompany_name());
        // Any is_verified value other than the three codes leaves the status text as it was.
        if(card.getAddressEntity().getIs_verified().equals(stateShenKeIng)) {
            textViewState.setText("审核中");
        } else if(card.getAddressEntity().getIs_verified().equals(stateRenZheng)) {
            textViewState.setText("已认证");
        } else if(card.getAddressEntity().getIs_verified().equals(stateShenKeFail)) {
            textViewState.setText("审核失败");
        }

        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                // The static flag is read at click time, not at build time.
                if(StoreManagerActivity.isFromCheck) {

                    if(card.getAddressEntity().getIs_verified().equals(stateRenZheng)) {

                        // Posts the address entity to subscribers and then finishes the host.
                        // mContext must be a GBaseActivity for this cast.
                        CheckOrderSetValue checkOrderSetValue = new CheckOrderSetValue();
                        checkOrderSetValue.setAddressEntity(card.getAddressEntity());
                        EventBus.getDefault().post(checkOrderSetValue);
                        ((GBaseActivity) mContext).finish();

                    } else {

                        ToastUtil.showToast("只能选择已认证的店铺");


                    }

                } else {

                    //传入店铺的地址信息
                    Intent intent = new Intent(mContext, ZhiZhiCheckActivity.class);
                    // The address entity goes in as an extra under
                    // ZhiZhiCheckActivity.TagAddressEntity, so it must be a type an Intent extra
                    // accepts.
                    intent.putExtra(ZhiZhiCheckActivity.TagAddressEntity, card.getAddressEntity());
                    ((GBaseActivity) mContext).startActivity(intent);


                }

            }


        });
    }
}
