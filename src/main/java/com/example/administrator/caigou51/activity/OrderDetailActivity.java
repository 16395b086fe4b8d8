/*
 * Displays one order's details. The order id comes from the intent extra keyed by TagID, and a
 * single order_detail request sends it along with the user id and session id. The parsed
 * OrderDetailBean is laid out as cards: an order-info card, up to three goods cards, and a closing
 * card. Every card gets the same bean, and the list view is also handed to each goods card.
 * Nothing is drawn until the request succeeds, so a failure leaves the list empty.
 */
package com.example.administrator.caigou51.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.OrderDetailBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.OrderDetail1Card;
import com.example.administrator.caigou51.recyclerCard.card.OrderDetail2Card;
import com.example.administrator.caigou51.recyclerCard.card.OrderDetail3Card;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

public class OrderDetailActivity extends GBaseActivity {
    /**
     * Intent extra key under which callers pass the order id.
     */
    public static String TagID = "TagID";
    MaterialListView material_listview;
    public String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.template_materiallistview_layout);
        findViewByIds();
        initDatas();
        // 获取订单详情
        TaskGetOrderDetail(false);
    }

    /**
     * 实例化所有的id到View
     */
    private void findViewByIds() {
        material_listview = (MaterialListView) findViewById(R.id.material_listview);
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        setTopTitle("订单详情");
        // 获取订单id
        orderId = getIntent().getStringExtra(TagID);
    }

    /**
     * 填充列表
     *
     * @param orderDetailBean
     */
    private void fillArrayInListView(OrderDetailBean orderDetailBean) {
        // 第一块订单信息
        OrderDetail1Card orderDetail1Card = new OrderDetail1Card(this);
        // The list is never cleared here, so each call appends a full set of cards; it is called
        // only from the request's success callback.
        orderDetail1Card.setOrderDetailBean(orderDetailBean);
        material_listview.add(orderDetail1Card);

        // 第二块商品列表
        for (int idx = 0; idx < orderDetailBean.getGoods().size(); idx++) {
            // 如果是小于3的就确保全部显示，如果大于3就会显示更多
            if (idx == 2 && orderDetailBean.getGoods().size() > 3) {
                // 显示更多
                OrderDetail2Card orderDetail2Card = new OrderDetail2Card(OrderDetailActivity.this);
                // With more than three goods, index 2 becomes a show-more card and indexes 3
                // onward are skipped, so 5 goods give two plain cards and one show-more card. With
                // exactly three goods the size test fails and index 2 falls to the plain branch,
                // so all three show plainly.
                orderDetail2Card.setOrderDetailBean(orderDetailBean);
                orderDetail2Card.setMaterialListView(material_listview);
                orderDetail2Card.setGoodsEntity(orderDetailBean.getGoods().get(idx));
                orderDetail2Card.setShowMore(true);
                material_listview.add(orderDetail2Card);
            } else if (idx < 3) {
                OrderDetail2Card orderDetail2Card = new OrderDetail2Card(OrderDetailActivity.this);
                orderDetail2Card.setOrderDetailBean(orderDetailBean);
                orderDetail2Card.setMaterialListView(material_listview);
                orderDetail2Card.setGoodsEntity(orderDetailBean.getGoods().get(idx));
                material_listview.add(orderDetail2Card);
            }

        }

        // 第三块
        OrderDetail3Card orderDetail3Card = new OrderDetail3Card(this);
        // Added after the goods loop, so this card always sits last.
        orderDetail3Card.setOrderDetailBean(orderDetailBean);
        material_listview.add(orderDetail3Card);
    }

    /**
     * 获取订单详情
     *
     * @param isloadmore
     */
    private void TaskGetOrderDetail(final boolean isloadmore) {
        String keys = "app=order&act=order_detail";
        // Unlike the static cart fetch, this passes the activity and the list view to the request
        // manager along with isloadmore.
        RequestServerManager.getInstanceDIY().handleMethodDIY(
                (GBaseActivity) getActivity(),
                material_listview,
                isloadmore,
                // 想要显示的文字
                null,
                // 接口地址
                Constant.getRootUrl() + keys,
                // 接口识别码
                keys,
                // 提交数据
                RequestServerManager.getInstanceDIY().getRequestParams(
                        keys,
                        App.getUserBean().getUserid(),
                        App.getUserBean().getSession_id(),
                        orderId),
                // 想要返回的class类型
                BaseResponse.class,
                // 成功返回的回调
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // The response data is parsed as a single object rather than an array and
                        // fed straight into fillArrayInListView.
                        OrderDetailBean orderDetailBean = JSON.parseObject(result.getData().toString(), OrderDetailBean.class);
                        fillArrayInListView(orderDetailBean);
                    }

                    // Failures are ignored, so the screen stays without cards.
                    @Override
                    public void onFail(int type, String errorMsg, String response) {

                    }
                }
        );
    }


}
