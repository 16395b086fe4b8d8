/*
 * Lists the user's orders filtered by a status tab. onCreate reads the starting status and a
 * came-from-trade-success flag from the intent, builds six tab cards in a horizontal list, and
 * draws the orders already cached in App.getOrderList(). It then fetches the full order list from
 * the server to replace that cache and redraw. UpdateOrdeListTopTitle events set currentType and
 * the title and re-filter the cache without a request, while RefreshOrderListActivity events
 * trigger a new fetch. Every redraw reads currentType. When opened from a successful trade, back
 * and the left title button open MainActivity instead of the default behavior.
 */
package com.example.administrator.caigou51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.EventBusClass.GotoFragment;
import com.example.administrator.caigou51.EventBusClass.RefreshOrderListActivity;
import com.example.administrator.caigou51.EventBusClass.UpdateOrdeListTopTitle;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.OrderInfoBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.OrderListItemCard;
import com.example.administrator.caigou51.recyclerCard.card.OrderTypeCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OrderListActivity extends GBaseActivity {
    /**
     * Status string that selects which orders fillArrayInListView shows; "0" means all. It is
     * overwritten by the intent extra or by tab events.
     */
    public String currentType = "0";
    /**
     * Set in initDatas from the TagFromTradeSuccess extra; it decides what back and the left
     * button do.
     */
    public boolean isFromTradeSuccess = false;
    MaterialListView materialListview;
    MaterialListView materialListviewType;
    TextView textViewSuiBian;
    LinearLayout linearLayoutEmpty;

    /**
     * The filter compares status strings, not these ints. It groups "8" with "9" as cancelled, and
     * "2" with "23" (cash on delivery) as awaiting shipment.
     */
    public static final int ALL = 0;//  全部
    public static final int DFK = 1;//  待付款
    public static final int DFH = 2;//  待发货
    public static final int DSH = 3;//  待收货
    public static final int JYWG = 4;//  交易完成
    public static final int YQX_1 = 8;//  已取消
    public static final int YQX_2 = 9;//  已取消
    public static final int YQX_canshu = -1;
    public static final int HDFK = 23;//  货到付款

    /**
     * The extra key is built from ALL, so its value is the string "0".
     */
    public static String TagOrderType = ALL + "";
    public static String TagFromTradeSuccess = "TagFromTradeSuccess";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.activity_order_list);

        // 初始化所有的view
        findViewByIds();
        // 初始化所有的数据
        initDatas();

        // 填充全部订单的不同类型
        fillArrayInListViewOrderType();
        // Drawing the cached list before the request gives the screen content at once; the success
        // callback redraws it with fresh data.
        fillArrayInListView(App.getOrderList(), "" + currentType);
        // 获取订单列表
        TaskGetOrderList(false);

    }

    /**
     * 实例化所有的id到View
     */
    protected void findViewByIds() {
        materialListview = (MaterialListView) findViewById(R.id.materialListview);
        materialListviewType = (MaterialListView) findViewById(R.id.materialListviewType);
        linearLayoutEmpty = (LinearLayout) findViewById(R.id.linearLayoutEmpty);
        textViewSuiBian = (TextView) findViewById(R.id.textViewSuiBian);
        textViewSuiBian.setOnClickListener(this);
    }

    /**
     * 初始化所有的数据
     */
    protected void initDatas() {
        // Registration happens here once per onCreate and is undone in onDestroy.
        EventBus.getDefault().register(this);
        // 设置topTitle
        setTopTitle("全部订单");
        isFromTradeSuccess = getIntent().getBooleanExtra(TagFromTradeSuccess, false);
        // 设置topRight
        setRightImg(View.VISIBLE, R.drawable.icon_more_net_white);
        // Only a non-empty extra replaces the "0" default, so a missing or empty value opens the
        // all-orders view.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(TagOrderType))) {
            currentType = getIntent().getStringExtra(TagOrderType);
        }
        // The status tabs scroll horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        materialListviewType.setLayoutManager(layoutManager);

    }

    /**
     * 填充订单类型列表
     */
    protected void fillArrayInListViewOrderType() {
        // Tabs 0–4 use statuses "0"–"4", and tab 5 uses "8". A tab is checked when its status
        // string equals currentType.
        int maxPosition = 0;
        // maxPosition keeps the index of the tab whose status equals currentType, and the scroll
        // call runs on each pass with its current value. For example, currentType "3" checks tab 3
        // and scrolls there. If currentType is "9" or "23", no tab matches, none is checked and
        // the scroll stays at 0.
        for (int idx = 0; idx < 6; idx++) {
            OrderInfoBean orderInfoBean = new OrderInfoBean();
            if (idx == 5) {
                orderInfoBean.setStatus("8");
            } else {
                orderInfoBean.setStatus("" + idx);
            }
            OrderTypeCard orderTypeCard = new OrderTypeCard(this);
            orderTypeCard.setMaterialListView(materialListviewType);
            if (currentType.equals(orderInfoBean.getStatus())) {
                orderTypeCard.setChecked(true);
                maxPosition = idx;
            }
            // Tab 0 is also flagged as the all-orders tab.
            if (idx == 0) {
                orderTypeCard.setAllOrder(true);
            }
            orderTypeCard.setOrderInfoBean(orderInfoBean);
            materialListviewType.add(orderTypeCard);

            materialListviewType.smoothScrollToPosition(maxPosition);
        }
    }

    /**
     * 按状态填充订单列表
     *
     * @param orderInfoBeenList  订单总体类表
     * @param currentStatus      orderInfo状态
     */
    protected void fillArrayInListView(List<OrderInfoBean> orderInfoBeenList, String currentStatus) {
        // Clears first so switching status replaces the cards rather than appending. Branch order
        // matters: "8" and "2" are tested before the exact match so they can also take 9 and 23.
        // "0" comes last, so orders whose status is literally "0" go through the exact branch and
        // all others through the catch-all. Statuses "1", "23", "9" with currentStatus "2" show
        // only the "23" order; with "0" all three show.
        materialListview.clear();
        for (int idx = 0; idx < orderInfoBeenList.size(); idx++) {
            OrderInfoBean orderInfoBean = orderInfoBeenList.get(idx);

            // 已取消包括8和9
            if (currentStatus.equals("8")) {
                if (currentStatus.equals(orderInfoBean.getStatus()) || "9".equals(orderInfoBean.getStatus())) {
                    OrderListItemCard orderListItemCard = new OrderListItemCard(this);
                    orderListItemCard.setOrderInfoBean(orderInfoBean);
                    materialListview.add(orderListItemCard);
                }
                // 待发货包括23货到付款
            } else if (currentStatus.equals("2")) {
                if (currentStatus.equals(orderInfoBean.getStatus()) || "23".equals(orderInfoBean.getStatus())) {
                    OrderListItemCard orderListItemCard = new OrderListItemCard(this);
                    orderListItemCard.setOrderInfoBean(orderInfoBean);
                    materialListview.add(orderListItemCard);
                }
            } else if (currentStatus.equals(orderInfoBean.getStatus())) {
                OrderListItemCard orderListItemCard = new OrderListItemCard(this);
                orderListItemCard.setOrderInfoBean(orderInfoBean);
                materialListview.add(orderListItemCard);
                //0为全部
            } else if (currentStatus.equals("0")) {
                OrderListItemCard orderListItemCard = new OrderListItemCard(this);
                orderListItemCard.setOrderInfoBean(orderInfoBean);
                materialListview.add(orderListItemCard);
            }

        }
        // Visibility is decided from the adapter count after filtering, so a non-empty cache can
        // still show the empty layout for a status that has no orders.
        if (materialListview.getAdapter().getItemCount() == 0) {
            materialListview.setVisibility(View.GONE);
            linearLayoutEmpty.setVisibility(View.VISIBLE);
        } else {
            materialListview.setVisibility(View.VISIBLE);
            linearLayoutEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Eventbus 接受到刷新订单列表页面的回调
     *
     * @param event
     */
    public void onEventMainThread(RefreshOrderListActivity event) {
        // 刷新订单界面
        TaskGetOrderList(false);
    }

    /**
     * Eventbus 接受到刷新订单列表顶部标题的回调
     *
     * @param event
     */
    public void onEventMainThread(UpdateOrdeListTopTitle event) {
        // For a non-all event the title follows the status, with 8 and 9 both shown as cancelled.
        // An unlisted status leaves the title as it was but still becomes currentType. The cached
        // list is then re-filtered with no server call.
        if (event.isAllOrder()) {
            setTopTitle("全部订单");
            currentType = "0";
        } else {
            if (event.getOrderInfoBean().getStatus().equals("1")) {
                setTopTitle("待付款");
            } else if (event.getOrderInfoBean().getStatus().equals("2")) {
                setTopTitle("待发货");
            } else if (event.getOrderInfoBean().getStatus().equals("3")) {
                setTopTitle("待收货");
            } else if (event.getOrderInfoBean().getStatus().equals("4")) {
                setTopTitle("交易完成");
            } else if (event.getOrderInfoBean().getStatus().equals("8") || event.getOrderInfoBean().getStatus().equals("9")) {
                setTopTitle("已取消");
            } else if (event.getOrderInfoBean().getStatus().equals("23")) {
                setTopTitle("货到付款");
            }
            currentType = event.getOrderInfoBean().getStatus();
        }
        fillArrayInListView(App.getOrderList(), currentType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取订单列表
     * 接口识别码
     * app=order&act=order_list
     *
     * @param isloadmore
     */
    private void TaskGetOrderList(final boolean isloadmore) {
        // After the user id and session id, the values "", "1" and "1000" are sent on every call;
        // isloadmore is passed through to the request manager.
        String keys = "app=order&act=order_list";
        RequestServerManager.getInstanceDIY().handleMethodDIY(
                (GBaseActivity) getActivity(),
                materialListview,
                isloadmore,
                null,
                Constant.getRootUrl() + keys,
                keys,
                RequestServerManager.getInstanceDIY().getRequestParams(keys,
                        App.getUserBean().getUserid(),
                        App.getUserBean().getSession_id(),
                        "",
                        "1",
                        "1000"
                ),
                BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // The parsed list is saved first, then copied into App's shared list with
                        // clear and addAll so the same list object is kept. The redraw uses
                        // whatever currentType is when the response arrives.
                        List<OrderInfoBean> orderInfoBeanList = JSON.parseArray(result.getData().toString(), OrderInfoBean.class);
                        // 订单列表保存到本地
                        App.saveOrderList(orderInfoBeanList);
                        App.getOrderList().clear();
                        App.getOrderList().addAll(orderInfoBeanList);
                        // 填充在整个订单大全里面的不同类型显示
                        fillArrayInListView(App.getOrderList(), currentType);
                    }

                    // Failures are ignored, and the screen keeps the cached orders drawn in
                    // onCreate.
                    @Override
                    public void onFail(int type, String errorMsg, String response) {

                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textViewSuiBian: {
                // 跳转到首页
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                EventBus.getDefault().post(new GotoFragment(MainActivity.TAB_ShouYe));
                if (!getLocalClassName().contains("MainActivity")) {
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void doClickRightImg() {
        super.doClickRightImg();
        // showPopupWindow
        App.showPopupWindow(getRightImageView(), this, -124, -30);
    }

    @Override
    public void doClickLeftImg() {
        // Starting MainActivity here does not finish this activity; only the else branch falls
        // back to the default behavior.
        if (isFromTradeSuccess) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            super.doClickLeftImg();
        }
    }

    @Override
    public void onBackPressed() {
        if (isFromTradeSuccess) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }
}
