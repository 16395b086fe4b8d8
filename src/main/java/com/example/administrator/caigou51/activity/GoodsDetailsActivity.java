/*
 * Shows one product in a two-page ViewPager holding an info fragment and a SayBooks fragment, both
 * built from the GOODSID extra, above a bottom bar for cart, buy, chat and favourite. The product
 * data arrives later through EventBus. An UpdateGoodsDetail event stores the bean, redraws the
 * bottom bar and favourite icon, and records browsing history. UpdateGoodsDetailViewPager turns
 * the page and UpdateShopCarRedCount refreshes the cart badge. The activity registers at the end
 * of onCreate and unregisters in onDestroy. The bottom bar depends on the user's verification
 * state and the stock, and the favourite button posts to goods_collect and updates App's server
 * collection list.
 */
package com.example.administrator.caigou51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.util.AbViewUtil;
import com.example.administrator.caigou51.EventBusClass.GotoFragment;
import com.example.administrator.caigou51.EventBusClass.UpdateGoodsDetail;
import com.example.administrator.caigou51.EventBusClass.UpdateGoodsDetailViewPager;
import com.example.administrator.caigou51.EventBusClass.UpdateShopCarRedCount;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.CollectBean;
import com.example.administrator.caigou51.bean.GoodsDetailBean;
import com.example.administrator.caigou51.control.DialogGoodsBuy;
import com.example.administrator.caigou51.fragment.GoodsInfoFragment;
import com.example.administrator.caigou51.fragment.SayBooksFragment;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;
import com.example.administrator.caigou51.util.AnimUtils;
import com.example.administrator.caigou51.util.ToastUtil;
import com.example.administrator.caigou51.widget.dialog.SweetDialogManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class GoodsDetailsActivity extends GBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Intent extra key under which the whole bean is passed to CheckBugGoodsActivity when stock is
     * zero.
     */
    public static final String TagGoodsDetailBean = "TagGoodsDetailBean";
    /**
     * Intent extra key for the product id; initDatas reads it into itemID.
     */
    public static final String GOODSID = "GOODSID";

    /**
     * Tab indicator that onPageScrolled slides while the pager moves.
     */
    private ImageView imageViewGreenLine;
    private ImageView imageViewGoBack;
    private ImageView imageViewMore;
    private TextView textViewShangPing;
    private TextView textViewXiangQing;
    private ViewPager viewPager_viewpager;
    private TextView textViewBuyNow;
    private TextView textViewAddCart;
    /**
     * Container and badge passed to RefreshShopCarRedCount at setup and on each
     * UpdateShopCarRedCount event.
     */
    private RelativeLayout relativeLayoutShopCar;
    private ImageView imageViewCart;
    private ImageView imageViewZhiXun;
    private ImageView imageViewShouCang;
    private ImageView imageViewAnim;
    private TextView textViewShopCarCount;
    /**
     * Replaced by a new instance on each add-to-cart or buy-now tap.
     */
    private DialogGoodsBuy dialogGoodsBuy;

    private AnimUtils mAnimUtils;

    private float temp = 0;
    private int goodsCount = 1;

    GoodsFragmentAdapter fragmentAdapter;
    private ArrayList<Fragment> list;

    //图文详情和说书
    private String itemID;
    /**
     * Null until the first UpdateGoodsDetail event arrives. The cart buttons wait for it;
     * isRepeatCollect and TaskCollectGoods go by itemID instead.
     */
    private GoodsDetailBean goodsDetailBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.activity_goods_detail);
        findViewByIds();
        initDatas();
        // Registration comes after the views are found, because the event handlers write to those
        // views.
        EventBus.getDefault().register(this);
    }

    protected void findViewByIds() {
        relativeLayoutShopCar = (RelativeLayout) findViewById(R.id.relativeLayoutShopCar);
        imageViewGoBack = (ImageView) findViewById(R.id.imageViewGoBack);
        imageViewGoBack.setOnClickListener(this);
        viewPager_viewpager = (ViewPager) findViewById(R.id.viewPager_viewpager);
        // This activity receives the scroll callbacks that move imageViewGreenLine.
        viewPager_viewpager.setOnPageChangeListener(this);
        imageViewGreenLine = (ImageView) findViewById(R.id.imageViewGreenLine);
        imageViewMore = (ImageView) findViewById(R.id.imageViewMore);
        imageViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a popup anchored to the more icon, using the offsets as given.
                App.showPopupWindow(imageViewMore, GoodsDetailsActivity.this, -124, -30);
            }
        });
        textViewShangPing = (TextView) findViewById(R.id.textViewShangPing);
        textViewShangPing.setOnClickListener(this);
        textViewXiangQing = (TextView) findViewById(R.id.textViewXiangQing);
        textViewXiangQing.setOnClickListener(this);
        textViewBuyNow = (TextView) findViewById(R.id.textViewBuyNow);
        textViewBuyNow.setOnClickListener(this);
        textViewAddCart = (TextView) findViewById(R.id.textViewAddCart);
        textViewAddCart.setOnClickListener(this);
        textViewShopCarCount = (TextView) findViewById(R.id.textViewShopCarCount);

        imageViewCart = (ImageView) findViewById(R.id.imageViewCart);
        imageViewCart.setOnClickListener(this);
        imageViewZhiXun = (ImageView) findViewById(R.id.imageViewZhiXun);
        imageViewZhiXun.setOnClickListener(this);
        imageViewShouCang = (ImageView) findViewById(R.id.imageViewShouCang);
        imageViewShouCang.setOnClickListener(this);

    }

    protected void initDatas() {
        getTopBar().setVisibility(View.GONE);
        itemID = getIntent().getStringExtra(GOODSID);
        list = new ArrayList<Fragment>();
        // Page 0 is the info fragment and page 1 is the SayBooks fragment; the two tab texts in
        // onClick and the UpdateGoodsDetailViewPager index depend on this order.
        list.add(new GoodsInfoFragment(itemID));
        list.add(new SayBooksFragment(itemID));
        fragmentAdapter = new GoodsFragmentAdapter(getSupportFragmentManager(), list);
        viewPager_viewpager.setAdapter(fragmentAdapter);
        // A limit of 2 covers both pages, so neither fragment is torn down while the other one is
        // shown.
        viewPager_viewpager.setOffscreenPageLimit(2);
        //动画
        imageViewAnim = new ImageView(this.getActivity());
        imageViewAnim.setLayoutParams(new ViewGroup.LayoutParams(AbViewUtil.scaleValue(getActivity(), 60), AbViewUtil.scaleValue(getActivity(), 60)));
        imageViewAnim.setImageResource(R.drawable.test_3);
        RefreshShopCarRedCount(textViewShopCarCount, relativeLayoutShopCar);

        // Runs before any product data exists, so the out-of-stock test is false here and only the
        // login and verification state decide the bar.
        judgeLoginState();
    }

    /**
     * Pages come from the list passed in; getCount returns list.size(), not COUNT.
     */
    public class GoodsFragmentAdapter extends FragmentPagerAdapter {
        public static final int COUNT = 2;
        public ArrayList<Fragment> list;

        public GoodsFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public GoodsFragmentAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    protected void fillArrayInListView() {

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, and then the id picks the local action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imageViewGoBack:
                finish();
                break;
            case R.id.textViewShangPing:
                viewPager_viewpager.setCurrentItem(0);
                break;
            case R.id.textViewXiangQing:
                viewPager_viewpager.setCurrentItem(1);
                break;

            case R.id.imageViewZhiXun:
                GoToChat();
                break;
            case R.id.imageViewShouCang:
                // Favouriting needs a logged-in user; without one, the login screen opens and no
                // request is sent.
                if (App.getUserBean()!=null) {
                    // A product already in the server collection list only gets a toast, so this
                    // page does not post the same id twice once onSuccess has added it.
                    if (isRepeatCollect()) {
                        ToastUtil.showToast("您已加入收藏");
                    } else {
                        TaskCollectGoods(false);
                    }
                } else {
                    Intent intent = new Intent(GoodsDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.textViewAddCart:
                // A new dialog is built on every tap, once goodsDetailBean has arrived.
                // Screen width plus bottom gravity shows it as a full-width sheet rising from the
                // bottom. The flag differs from the buy-now button: AddCar here, BuyNowTag there.
                if (goodsDetailBean == null) break;
                dialogGoodsBuy = new DialogGoodsBuy(this.getActivity(), goodsDetailBean, DialogGoodsBuy.AddCar);
                if (!dialogGoodsBuy.isShowing()) {
                    WindowManager.LayoutParams lp = dialogGoodsBuy.getWindow().getAttributes();
                    lp.width = App.getInstance().screenWidth;
                    dialogGoodsBuy.getWindow().setAttributes(lp);
                    Window window = dialogGoodsBuy.getWindow();
                    window.setGravity(Gravity.BOTTOM);  //必须要
                    window.setWindowAnimations(R.style.AnimBottom);  //弹出效果
                    dialogGoodsBuy.show();
                }
                break;
            case R.id.textViewBuyNow:
                if (goodsDetailBean == null) break;
                dialogGoodsBuy = new DialogGoodsBuy(this.getActivity(), goodsDetailBean, DialogGoodsBuy.BuyNowTag);
                if (!dialogGoodsBuy.isShowing()) {
                    WindowManager.LayoutParams lp = dialogGoodsBuy.getWindow().getAttributes();
                    lp.width = App.getInstance().screenWidth;
                    dialogGoodsBuy.getWindow().setAttributes(lp);
                    Window window = dialogGoodsBuy.getWindow();
                    window.setGravity(Gravity.BOTTOM);  //必须要
                    window.setWindowAnimations(R.style.AnimBottom);  //弹出效果
                    dialogGoodsBuy.show();
                }
                break;
            case R.id.imageViewCart:
                Intent intent4 = new Intent(GoodsDetailsActivity.this, MainActivity.class);
                startActivity(intent4);
                // MainActivity is started first, then the event that selects its cart tab is
                // posted, and then this page finishes.
                EventBus.getDefault().post(new GotoFragment(MainActivity.TAB_GouWuChe));
                GoodsDetailsActivity.this.finish();
                break;
        }
    }

    /**
     * index is sent from a button in the info page; 0 and 1 match the adapter order.
     */
    public void onEventMainThread(UpdateGoodsDetailViewPager event) {
        //由信息页面的btn发送的
        viewPager_viewpager.setCurrentItem(event.index);
    }

    /**
     * The bean must be assigned first, because judgeLoginState and saveMyFoot below both read
     * it.
     */
    public void onEventMainThread(UpdateGoodsDetail event) {
        //传数据
        goodsDetailBean = event.goodsDetailBean;
        judgeLoginState();
        // The icon follows isRepeatCollect, which compares itemID from the intent, not the bean's
        // itemid.
        if (isRepeatCollect()) {
            imageViewShouCang.setImageResource(R.drawable.icon_love);
        } else {
            imageViewShouCang.setImageResource(R.drawable.icon_love_grey);
        }

        //保存浏览历史
        saveMyFoot(goodsDetailBean);
    }

    /**
     * Browsing history kept in App.getCollectBeanList(), which is separate from the server
     * collection list used by isRepeatCollect. There is one entry per itemid, and the list is
     * saved only when a new entry is added. A thumb is set only when images is non-empty, using the
     * first image. collect_id is filled with the itemid.
     */
    private void saveMyFoot(GoodsDetailBean goodsDetailBean) {
        CollectBean temCollectBean = new CollectBean();
        temCollectBean.setItemid(goodsDetailBean.getItemid());
        temCollectBean.setCorporation(goodsDetailBean.getCorporation());
        if (goodsDetailBean.getImages() != null && goodsDetailBean.getImages().size() > 0) {
            temCollectBean.setThumb(goodsDetailBean.getImages().get(0));
        }
        temCollectBean.setPrice(goodsDetailBean.getPrice());
        temCollectBean.setShip_price(goodsDetailBean.getShip_price());
        temCollectBean.setTitle(goodsDetailBean.getTitle());
        temCollectBean.setCollect_id(goodsDetailBean.getItemid());
        temCollectBean.setPromotion(goodsDetailBean.getPromotion());
        temCollectBean.setPromotion_price(goodsDetailBean.getPromotion_price());
        temCollectBean.setProduct_spec(goodsDetailBean.getProduct_spec());
        boolean isRepeat = false;
        // The loop does not stop at a match; any single match sets isRepeat.
        for (int i = 0; i < App.getCollectBeanList().size(); i++) {
            if (goodsDetailBean.getItemid().equals(App.getCollectBeanList().get(i).getItemid())) {
                isRepeat = true;
            }
        }
        if (!isRepeat) {
            App.getCollectBeanList().add(temCollectBean);
            // The whole list is saved after each new entry is added.
            App.saveCollectBeanList(App.getCollectBeanList());
        }
    }

    private void judgeLoginState() {
        //底部加入购物车，未登录---->登录或者加入购物车
        if (App.getUserBean() == null || App.getUserBean().getIs_verified() != 1) {
            textViewAddCart.setText("认证方可订购");
            // This listener replaces the one set in findViewByIds, so a tap no longer reaches
            // onClick's add-to-cart case.
            textViewAddCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no user the tap goes to login; with a user who is not verified it goes
                    // to StoreManagerActivity.
                    if (App.getUserBean() == null) {
                        Intent intent = new Intent(GoodsDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (App.getUserBean() != null && App.getUserBean().getIs_verified() != 1) {
                        Intent intent = new Intent(GoodsDetailsActivity.this, StoreManagerActivity.class);
                        startActivity(intent);
                    }
                }
            });

            textViewBuyNow.setVisibility(View.GONE);

        } else {
            //2、判断库存 库存为零 显示补货登记  否则 显示加入购物车 立即购买
            if (goodsDetailBean != null && goodsDetailBean.getAmount().equals("0")) {
                textViewAddCart.setText("补货申请登记");
                // Out of stock: the tap opens the restock registration page and passes the whole
                // bean under TagGoodsDetailBean.
                textViewAddCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GoodsDetailsActivity.this, CheckBugGoodsActivity.class);
                        intent.putExtra(TagGoodsDetailBean, goodsDetailBean);
                        startActivity(intent);
                    }
                });

                textViewBuyNow.setVisibility(View.GONE);
            } else {
                // In stock: only the two labels are set here.
                textViewAddCart.setText("加入购物车");
                textViewBuyNow.setText("立刻购买");
            }
        }
    }

    public void onEventMainThread(UpdateShopCarRedCount event) {
        //刷新小红点
        RefreshShopCarRedCount(textViewShopCarCount, relativeLayoutShopCar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this page after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0 pixels means no scroll is in progress, so the line moves only while the
        // pager is scrolling.
        if (positionOffsetPixels != 0 && position == 0) {
            // The line travels 150 scaled units per page; at offset 0.4 it sits 60 units right of
            // its start.
            imageViewGreenLine.setTranslationX(AbViewUtil.scaleValue(getActivity(), 150) * positionOffset);
        } else if (positionOffsetPixels != 0 && position == 1) {
            // From page 1, the line moves only when its travel passes 100 of the 150 units, so
            // offsets below about 0.67 leave it in place.
            if (AbViewUtil.scaleValue(getActivity(), 150) * positionOffset > AbViewUtil.scaleValue(getActivity(), 100)) {
                imageViewGreenLine.setTranslationX(AbViewUtil.scaleValue(getActivity(), 150) * positionOffset);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void changeTextViewColor(TextView textView) {

    }

    /**
     * Matches by itemid against the server collection list, so it works before goodsDetailBean is set.
     */
    private boolean isRepeatCollect() {
        boolean isRepet = false;
        for (int i = 0; i < App.getCollectBeanListServer().size(); i++) {
            // Stops at the first match; an empty server list gives false.
            if (itemID.equals(App.getCollectBeanListServer().get(i).getItemid())) {
                isRepet = true;
                break;
            }
        }
        return isRepet;
    }

    private void TaskCollectGoods(boolean isloadmore) {
        // Sends the user id, session id and itemID; onClick calls this only after checking that a
        // user exists.
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity) getActivity(), null, isloadmore, null,
                Constant.getRootUrl() + "app=goods&act=goods_collect", "app=goods&act=goods_collect",
                RequestServerManager.getInstanceDIY().getRequestParams("app=goods&act=goods_collect"
                        , App.getUserBean().getUserid(), App.getUserBean().getSession_id(), this.itemID), BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // Reloads the collection data from the server through MainActivity. It
                        // also adds a local entry holding only the itemid, so isRepeatCollect
                        // returns true right away.
                        MainActivity.TaskGetCollectData(false);
                        CollectBean collectBean = new CollectBean();
                        collectBean.setItemid(itemID);
                        App.getCollectBeanListServer().add(collectBean);
                        imageViewShouCang.setImageResource(R.drawable.icon_love);
                        // The success dialog closes when its button is pressed.
                        SweetDialogManager.getInstance().showDialogBySuccessTitleText(GoodsDetailsActivity.this, "收藏成功", "", false, false, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        });
                    }
                    @Override
                    public void onFail(int type, String errorMsg, String json) {
                        // On failure MainActivity is opened, and this page is not finished.
                        Intent intent = new Intent(GoodsDetailsActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                });
    }
}
