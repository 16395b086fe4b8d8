/*
 * Binds the user-center card: profile avatar and name from the global App user bean, order counts
 * and a service phone line from the card's other bean, and a cart badge refreshed through
 * GBaseActivity. It then routes taps to other screens. The three RippleView rows start their
 * activity when the ripple completes. The order tiles, avatar, header background, store entry and
 * the cart, collection and footprint tiles share the single onClick switch below. Every navigation
 * starts activities through mContext, and the cart and store cases also touch shared state outside
 * this view: an EventBus event, finishing the host, and a static flag.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.caigou51.EventBusClass.GotoFragment;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.AboutUsActivity;
import com.example.administrator.caigou51.activity.AddAgainGoodsActivity;
import com.example.administrator.caigou51.activity.CollectActivity;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.MessageActivity;
import com.example.administrator.caigou51.activity.MyFootActivity;
import com.example.administrator.caigou51.activity.OrderListActivity;
import com.example.administrator.caigou51.activity.StoreManagerActivity;
import com.example.administrator.caigou51.activity.UserInfoActivity;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.UserCenterCard;
import com.example.administrator.caigou51.util.ImageUtil;
import com.example.administrator.caigou51.widget.RippleView;

import de.greenrobot.event.EventBus;

/**
 * Implements OnClickListener so that build can register this same object on every plain-click
 * target, and onClick tells them apart by view id.
 */
public class UserCenterCardView extends CardItemView<UserCenterCard> implements View.OnClickListener{

    private RippleView rippleViewQhjl;//清货记录
    private RippleView rippleViewWdxx;//我的消息
    private RippleView rippleViewGywm;//关于我们

    private RelativeLayout relativeLayoutShopCar;
    private RelativeLayout relativeLayoutDFK;//待付款
    private TextView textViewDFK;
    private RelativeLayout relativeLayoutDFH;//待收货
    private TextView textViewDSH;
    private RelativeLayout relativeLayoutYWC;//已完成
    private TextView textViewYWC;
    private RelativeLayout relativeLayoutQBDD;//全部订单
    private TextView textViewQBDD;
    private TextView textViewShopCarCount;
    private TextView textViewTel;
    private ImageView imageViewGwc;

    private RelativeLayout relativeLayout_top_bg;
    private ImageView imageView_top_bg;
    private ImageView imageViewHead;
    private TextView textViewName;
    private ImageView imageViewMore;
    /**
     * This is the constructor's context. It is used to start activities and is cast to
     * GBaseActivity in the cart case, so the view must live inside a GBaseActivity.
     */
    private Context mContext;
    private LinearLayout linearLayoutGywm;
    private LinearLayout linearLayoutQhjl;
    private LinearLayout linearLayoutWdxx;
    private View linearLayoutDpgl;
    private RelativeLayout relativeLayoutGWC;
    private RelativeLayout relativeLayoutWDSC;
    private RelativeLayout relativeLayoutWDZJ;

    /**
     * Each constructor only forwards to CardItemView and keeps the context. No views are looked up
     * until build runs.
     */
    public UserCenterCardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public UserCenterCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public UserCenterCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void build(final UserCenterCard card) {
        // Every child is found and every listener is set again on each build, so one view instance
        // can be rebound to a new UserCenterCard without keeping stale handlers.
        super.build(card);

        rippleViewQhjl = (RippleView) findViewById(R.id.rippleViewQhjl);
        // The activity is started in onComplete, after the ripple animation ends, rather than at
        // the moment of touch.
        rippleViewQhjl.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(UserCenterCardView.this.mContext, AddAgainGoodsActivity.class);
                mContext.startActivity(intent);
            }
        });
        rippleViewWdxx = (RippleView) findViewById(R.id.rippleViewWdxx);
        rippleViewWdxx.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(UserCenterCardView.this.mContext, MessageActivity.class);
                mContext.startActivity(intent);
            }
        });
        rippleViewGywm = (RippleView) findViewById(R.id.rippleViewGywm);
        rippleViewGywm.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(UserCenterCardView.this.mContext, AboutUsActivity.class);
                mContext.startActivity(intent);
            }
        });
        // All three ripple rows get identical settings: the same color resource, duration 180 and
        // alpha.
        rippleViewQhjl.setRippleColor(R.color.color_36cd66);
        rippleViewQhjl.setRippleDuration(180);
        rippleViewQhjl.setAlpha(100f);
        rippleViewWdxx.setRippleColor(R.color.color_36cd66);
        rippleViewWdxx.setRippleDuration(180);
        rippleViewWdxx.setAlpha(100f);
        rippleViewGywm.setRippleColor(R.color.color_36cd66);
        rippleViewGywm.setRippleDuration(180);
        rippleViewGywm.setAlpha(100f);

        // This layout is not a click target. It is only passed, together with the count text, to
        // RefreshShopCarRedCount at the end of build.
        relativeLayoutShopCar = (RelativeLayout) findViewById(R.id.relativeLayoutShopCar);

        relativeLayoutDFK = (RelativeLayout) findViewById(R.id.relativeLayoutDFK);
        relativeLayoutDFK.setOnClickListener(this);
        relativeLayoutDFH = (RelativeLayout) findViewById(R.id.relativeLayoutDFH);
        relativeLayoutDFH.setOnClickListener(this);
        relativeLayoutYWC = (RelativeLayout) findViewById(R.id.relativeLayoutYWC);
        relativeLayoutYWC.setOnClickListener(this);
        relativeLayoutQBDD = (RelativeLayout) findViewById(R.id.relativeLayoutQBDD);
        relativeLayoutQBDD.setOnClickListener(this);

        relativeLayout_top_bg = (RelativeLayout) findViewById(R.id.relativeLayout_top_bg);
        imageView_top_bg = (ImageView) findViewById(R.id.imageView_top_bg);
        // The header background and the avatar both use this as their listener and fall into the
        // same case in onClick.
        imageView_top_bg.setOnClickListener(this);
        imageViewHead = (ImageView) findViewById(R.id.imageViewHead);
        imageViewHead.setOnClickListener(this);
        textViewName = (TextView) findViewById(R.id.textViewName);
        imageViewMore = (ImageView) findViewById(R.id.imageViewMore);

        textViewDFK = (TextView) findViewById(R.id.textViewDFK);
        textViewDSH = (TextView) findViewById(R.id.textViewDSH);
        textViewYWC = (TextView) findViewById(R.id.textViewYWC);
        textViewQBDD = (TextView) findViewById(R.id.textViewQBDD);
        textViewTel = (TextView) findViewById(R.id.textViewTel);
        textViewShopCarCount = (TextView) findViewById(R.id.textViewShopCarCount);
        imageViewGwc = (ImageView) findViewById(R.id.imageViewGwc);
        linearLayoutDpgl = findViewById(R.id.linearLayoutDpgl);
        linearLayoutDpgl.setOnClickListener(this);
        relativeLayoutGWC = (RelativeLayout) findViewById(R.id.relativeLayoutGWC);
        relativeLayoutGWC.setOnClickListener(this);
        relativeLayoutWDSC = (RelativeLayout) findViewById(R.id.relativeLayoutWDSC);
        relativeLayoutWDSC.setOnClickListener(this);
        relativeLayoutWDZJ = (RelativeLayout) findViewById(R.id.relativeLayoutWDZJ);
        relativeLayoutWDZJ.setOnClickListener(this);

        // If no user is stored, the avatar and name are not touched and keep whatever the layout
        // or a previous bind left in them.
        if (App.getUserBean() != null) {
            // The avatar is loaded through App.displayImageHttpOrFile with the head image options
            // from ImageUtil.
            App.displayImageHttpOrFile(App.getUserBean().getAvatar(), imageViewHead, ImageUtil.OptionsNormalRadius360_Head());
            textViewName.setText(App.getUserBean().getMobile());
        }
        // When the card carries no other bean, the four counts and the phone line keep their
        // previous content instead of being cleared.
        if (card.getUserCenterOtherBean() != null) {
            textViewDFK.setText(card.getUserCenterOtherBean().getUnpaid());
            textViewDSH.setText(card.getUserCenterOtherBean().getDelivery());
            textViewQBDD.setText(card.getUserCenterOtherBean().getTotals());
            textViewYWC.setText(card.getUserCenterOtherBean().getCompletion());
            textViewTel.setText("客服电话："+card.getUserCenterOtherBean().getCustomer_service());
        }
        // The cart badge is refreshed on every build. How the count and its container are shown is
        // decided in GBaseActivity.RefreshShopCarRedCount.
        GBaseActivity.RefreshShopCarRedCount(textViewShopCarCount, relativeLayoutShopCar);

    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. An id with no case does nothing.
        switch (v.getId()) {
            case R.id.linearLayoutDpgl:
                Intent intent1 = new Intent(mContext, StoreManagerActivity.class);
                intent1.putExtra("TagFromUserCenter", "TagFromUserCenter");
                // The static StoreManagerActivity.isFromUserCenter is set to true before the
                // start, in addition to the extra. Nothing in this view sets it back.
                StoreManagerActivity.isFromUserCenter = true;
                mContext.startActivity(intent1);
                break;
            // This case falls through, so a tap on the header background or on the avatar opens
            // UserInfoActivity.
            case R.id.imageView_top_bg:
            case R.id.imageViewHead:
                Intent intent2 = new Intent(mContext, UserInfoActivity.class);
                mContext.startActivity(intent2);
                break;
            // The four order tiles all open OrderListActivity and differ only in the string under
            // TagOrderType: DFK passes "1", DFH "3", YWC "4" and QBDD "0".
            case R.id.relativeLayoutDFK:
                Intent intent3 = new Intent(mContext, OrderListActivity.class);
                intent3.putExtra(OrderListActivity.TagOrderType, "1");
                mContext.startActivity(intent3);
                break;
            case R.id.relativeLayoutDFH:
                Intent intent4 = new Intent(mContext, OrderListActivity.class);
                intent4.putExtra(OrderListActivity.TagOrderType, "3");
                mContext.startActivity(intent4);
                break;
            case R.id.relativeLayoutYWC:
                Intent intent5 = new Intent(mContext, OrderListActivity.class);
                intent5.putExtra(OrderListActivity.TagOrderType, "4");
                mContext.startActivity(intent5);
                break;
            case R.id.relativeLayoutQBDD:
                Intent intent6 = new Intent(mContext, OrderListActivity.class);
                intent6.putExtra(OrderListActivity.TagOrderType, "0");
                mContext.startActivity(intent6);
                break;
            case R.id.relativeLayoutGWC:
                // MainActivity is started first, then GotoFragment(TAB_GouWuChe) is posted. A plain EventBus
                // post reaches only subscribers registered at that moment.
                Intent intent7 = new Intent(mContext, MainActivity.class);
                mContext.startActivity(intent7);
                EventBus.getDefault().post(new GotoFragment(MainActivity.TAB_GouWuChe));
                // The host is finished only when its package-relative class name does not contain
                // "MainActivity". Leaving the user center removes it from the back stack, while a
                // MainActivity host is left open.
                if(!((GBaseActivity)mContext).getLocalClassName().contains("MainActivity")) {
                    ((GBaseActivity) mContext).finish();
                }
                break;
            // The collection and footprint tiles each start their activity with no extras.
            case R.id.relativeLayoutWDSC:
                Intent intent8 = new Intent(mContext, CollectActivity.class);
                mContext.startActivity(intent8);
                break;
            case R.id.relativeLayoutWDZJ:
                Intent intent9 = new Intent(mContext, MyFootActivity.class);
                mContext.startActivity(intent9);
                break;
        }
    }
}
