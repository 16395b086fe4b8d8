/*
 * Shows a trade-success screen: a summary card built from the pay total, pay style and tips passed
 * as intent extras, followed by recommended goods from the group index page. initDatas reads the
 * extras before TaskGetMainData starts, so they are ready when the success callback copies them
 * into TradeSuccess1Card. Whenever the screen is closed, MainActivity is started from onDestroy.
 */
package com.example.administrator.caigou51.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.MainDataBean;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.MainPart3Card;
import com.example.administrator.caigou51.recyclerCard.card.TradeSuccess1Card;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

public class TradeSuccessActivity extends GBaseActivity {

    MaterialListView materialListView;
    MainDataBean mainDataBean;

    public String payTotal;
    /**
     * Intent extra keys read in initDatas; a missing key leaves the matching field null, and that
     * null is passed to the summary card.
     */
    public static String TagPayTotal="TagPayTotal";
    public String payStyle;
    public static String TagPayStyle="TagPayStyle";
    public static String TagPayTips="TagPayTips";
    public String payTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentViewFor720_1280(R.layout.template_materiallistview_layout);

        findViewByIds();

        initDatas();

        TaskGetMainData(false);
    }

    /**
     * 控件初始化
     * */
    protected void findViewByIds(){
        materialListView = (MaterialListView) findViewById(R.id.material_listview);
    }

    /**
     * 设置数据
     * */
    protected void initDatas() {
        setTopTitle("交易成功");

        payTotal = getIntent().getStringExtra(TagPayTotal);
        payStyle = getIntent().getStringExtra(TagPayStyle);
        payTips = getIntent().getStringExtra(TagPayTips);

    }

    /**
     * onSuccess passes the mainDataBean field, which it sets just before calling this.
     */
    protected void fillArrayInListView(MainDataBean mainDataBean) {
        TradeSuccess1Card tradeSuccess1Card = new TradeSuccess1Card(this);
        tradeSuccess1Card.setPayStyle(payStyle);
        tradeSuccess1Card.setPayTotal(payTotal);
        tradeSuccess1Card.setPayTips(payTips);
        // The summary card is added first, so it sits above the recommendations; this list is not
        // cleared beforehand.
        materialListView.add(tradeSuccess1Card);

        // 推荐的商品
        for (int i = 0; i < mainDataBean.getHotsell().size(); i = i+2){
            MainPart3Card mainPart3Card = new MainPart3Card(this.getActivity());
            mainPart3Card.setMainDataBean(mainDataBean);
            mainPart3Card.setIndex(i);
            mainPart3Card.setTradeFromSuccess(true);
            materialListView.add(mainPart3Card);
        }
    }

    /**
     * @param isloadmore  是否下拉加载更多
     */
    private void TaskGetMainData(boolean isloadmore) {

        // Requests a page size of 1000 and page 1, so the recommended goods arrive in a single
        // call with no load-more.
        RequestServerManager.getInstanceDIY().handleMethodDIY
                ((GBaseActivity) this.getActivity(),
                        materialListView, isloadmore, null,
                        Constant.getRootUrl() + "app=group&act=index_page",
                        "group",
                        RequestServerManager.getInstanceDIY().
                                getRequestParams("app=group&act=index_page",
                                        "1000", "1"),

                        BaseResponse.class,
                        new ICallBackForRequestServer<BaseResponse>() {

                            @Override
                            public void onSuccess(BaseResponse result) {
                                mainDataBean = JSON.parseObject(result.getData().toString(), MainDataBean.class);
                                fillArrayInListView(mainDataBean);
                            }

                            @Override
                            public void onFail(int type, String errorMsg, String json) {

                            }
                        });
    }

    /**
     * 手机上的返回键被点击时回调方法
     */
    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen, and onDestroy then opens MainActivity.
        super.onBackPressed();
    }


    /**
     * 销毁当前界面
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Opens MainActivity whenever this screen is closed, however it was closed, but not when
        // it is only recreated (for example on rotation).
        if (!isChangingConfigurations()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

}
