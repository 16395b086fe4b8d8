/*
 * Shows a bank-transfer payment screen and, when the user taps submit, reports the order's payment
 * to the server. The order's PayBean and the receiving AccountBean arrive as serializable intent
 * extras under PayMoneyActivity's keys. The amount and the receiving account's number, receiver,
 * bank and remarks are shown in text views. A tap posts the order_payment_type action with the
 * user's session and the order and payment ids. A successful reply opens TradeSuccessActivity with
 * the payment style, total and a tip.
 */
package com.example.administrator.caigou51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.AccountBean;
import com.example.administrator.caigou51.bean.PayBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

public class ZhuanZhangPayActivity extends GBaseActivity {

    private TextView textViewMoney;
    private TextView textViewZhangHao;
    private TextView textViewShouKuanRen;
    private TextView textViewKaiHuXing;
    private TextView textViewYongTuBeiZhu;
    private TextView textViewSumit;
    /**
     * Both beans are set only in initDatas from the launching intent; if either extra is absent,
     * initDatas throws a NullPointerException when it first reads from it.
     */
    private PayBean payBean;
    private AccountBean accountBean;
    MaterialListView material_listview;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.activity_zhuanzhang);
        // findViewByIds must run before initDatas, because initDatas writes into the text views
        // that this call looks up.
        findViewByIds();
        initDatas();
        fillArrayInListView();
    }

    private void findViewByIds()
    {
        textViewMoney= (TextView) findViewById(R.id.textViewMoney);
        textViewZhangHao= (TextView) findViewById(R.id.textViewZhangHao);
        textViewShouKuanRen= (TextView) findViewById(R.id.textViewShouKuanRen);
        textViewKaiHuXing= (TextView) findViewById(R.id.textViewKaiHuXing);
        textViewYongTuBeiZhu= (TextView) findViewById(R.id.textViewYongTuBeiZhu);
        textViewSumit= (TextView) findViewById(R.id.textViewSumit);
        // Each tap sends a new request with isloadmore false; nothing here blocks a second tap
        // while a request is in flight.
        textViewSumit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                TaskSumit(false);
            }
        });

    }

    private void initDatas()
    {
        setTopTitle("转账支付");
        payBean= (PayBean) getIntent().getSerializableExtra(PayMoneyActivity.TagPayBean);
        accountBean= (AccountBean) getIntent().getSerializableExtra(PayMoneyActivity.TagAccountBean);

        // The amount is concatenated after the yuan sign in its string form, so an amount of 120
        // shows as ￥120.
        textViewMoney.setText("￥"+payBean.getPay_amount());
        textViewZhangHao.setText(accountBean.getAccount());
        textViewShouKuanRen.setText(accountBean.getReceiver());
        textViewKaiHuXing.setText(accountBean.getBank_name());
        textViewYongTuBeiZhu.setText(accountBean.getRemarks());
    }

    private void fillArrayInListView()
    {

    }

    /**
     * The same action string serves as the URL suffix, the request tag and the first request
     * parameter. It is followed by the user id and session id from App's current user, then the
     * order id and payment id from payBean. The isloadmore flag is only passed through to
     * handleMethodDIY.
     */
    private void TaskSumit(boolean isloadmore) {
        RequestServerManager.getInstanceDIY().
                handleMethodDIY(
                        (GBaseActivity) getActivity(),
                        null,
                        isloadmore,
                        null, Constant.getRootUrl() + "app=order&act=order_payment_type",
                        "app=order&act=order_payment_type",
                        RequestServerManager.getInstanceDIY().getRequestParams(
                                "app=order&act=order_payment_type",
                                App.getUserBean().getUserid(),
                                App.getUserBean().getSession_id(),
                                payBean.getOrder_id(),
                                payBean.getPayment_id()
                        ),
                        BaseResponse.class,
                        new ICallBackForRequestServer<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse result) {
                                // This activity is not finished, so going back from the success
                                // screen returns here.
                                Intent intent = new Intent(ZhuanZhangPayActivity.this, TradeSuccessActivity.class);
                                intent.putExtra(TradeSuccessActivity.TagPayStyle, "转账支付");
                                // The total travels as a String, built by concatenating with an
                                // empty string.
                                intent.putExtra(TradeSuccessActivity.TagPayTotal, ""+payBean.getPay_amount());
                                intent.putExtra(TradeSuccessActivity.TagPayTips, "订单提交成功！");
                                startActivity(intent);

                            }

                            // A failed request does nothing in this callback, so the screen stays
                            // as it is and the user can tap submit again.
                            @Override
                            public void onFail(int type, String errorMsg, String json) {
                            }
                        });
    }
}
