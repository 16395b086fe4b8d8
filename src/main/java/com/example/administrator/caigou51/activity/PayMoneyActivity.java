/*
 * Presents a checkout screen that asks the server which payment methods exist, reveals only the
 * rows whose payment codes it recognizes, and sends a tap on a row into that method's flow. The
 * order arrives as a serialized PayBean in the launching intent, and its payment_id is overwritten
 * with the stored id of whichever method the user picks. For the Alipay row, the server supplies
 * partner, seller and key data; the order string is built and RSA-signed here, then the SDK call
 * runs on a worker thread whose result returns through mHandler. Transfer opens its own screen
 * with account details, and cash on delivery is confirmed in a dialog before it is submitted.
 */
package com.example.administrator.caigou51.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.alibabaPay.PayResult;
import com.example.administrator.caigou51.alibabaPay.SignUtils;
import com.example.administrator.caigou51.bean.AccountBean;
import com.example.administrator.caigou51.bean.AlibabaOrderInfo;
import com.example.administrator.caigou51.bean.PayBean;
import com.example.administrator.caigou51.bean.PayTypeBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;
import com.example.administrator.caigou51.widget.dialog.SweetDialogManager;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.List;

public class PayMoneyActivity extends GBaseActivity {

    /**
     * Intent extra keys used both to read the PayBean here and to hand data to the transfer
     * screen, so senders and receivers should reference these constants rather than literal
     * strings.
     */
    public static String TagPayBean = "TagPayBean";
    public static String TagAccountBean = "TagAcountBean";


    /**
     * Loaded once in initDatas and shared by every flow; onClick mutates its payment_id before
     * each request, so whatever id was set last is what gets sent.
     */
    private PayBean payBean;
    /**
     * Stays null unless the transfer entry from the server carries a non-empty payment_account
     * list, and is passed to the transfer screen as-is, so that screen may receive null.
     */
    private AccountBean accountBean;
    private RelativeLayout relativeLayoutWXZF, relativeLayoutZFBZF, relativeLayoutZZZF, relativeLayoutHDFK;
    private ImageView imageViewZFB, imageViewZZZF, imageViewWX, imageViewhdfk;
    private TextView textViewWX, textViewZFB, textViewZZZF, textViewZZZFQ, textViewhdfk, textViewhdfkQ, textViewWXAQ, textViewZFBQ, textViewMoney;
    private View viewWeiXin, viewZhiFuBao, viewZhuangZhangZhiFu, viewHuoDaoFuKuang;


    /**
     * Values of Message.what that tell mHandler which kind of result it has received.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Compared with equals against each server payment_code, so matching is exact and
     * case-sensitive; any other code is ignored and its row stays hidden.
     */
    private final String TypeWeiXin = "weixin_pay";         //微信支付
    private final String TypeZhiFuBao = "alipay";           //支付宝支付
    private final String TypeZhuangZhang = "transfer";      //转账支付
    private final String TypeHuoDaoFuKuang = "COD";         //货到付款
    /**
     * Empty until setPayBeenId runs, and each is assigned in the same loop branch that makes its
     * row visible, so a row the user can see always has its id filled.
     */
    private String payTypeIdWeiXin = "";
    private String payTypeIdZhiFuBao = "";
    private String payTypeIdZhuangZhang = "";
    private String payTypeIdHuoDaoFuKuang = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.activity_pay_money);

        // Views must be bound before initDatas writes textViewMoney, and both must happen before
        // the request whose callback toggles row visibility.
        findViewByIds();
        initDatas();

        TaskGetMainData(false);
    }


    private void findViewByIds() {
        relativeLayoutWXZF = (RelativeLayout) findViewById(R.id.relativeLayoutWXZF);
        relativeLayoutWXZF.setOnClickListener(this);
        imageViewWX = (ImageView) findViewById(R.id.imageViewWX);
        textViewWX = (TextView) findViewById(R.id.textViewWX);
        textViewWXAQ = (TextView) findViewById(R.id.textViewWXAQ);
        viewWeiXin = findViewById(R.id.ViewWeiXin);

        relativeLayoutZFBZF = (RelativeLayout) findViewById(R.id.relativeLayoutZFBZF);
        relativeLayoutZFBZF.setOnClickListener(this);
        imageViewZFB = (ImageView) findViewById(R.id.imageViewZFB);
        textViewZFB = (TextView) findViewById(R.id.textViewZFB);
        textViewZFBQ = (TextView) findViewById(R.id.textViewZFBQ);
        viewZhiFuBao = findViewById(R.id.ViewZhiFuBao);

        relativeLayoutZZZF = (RelativeLayout) findViewById(R.id.relativeLayoutZZZF);
        relativeLayoutZZZF.setOnClickListener(this);
        imageViewZZZF = (ImageView) findViewById(R.id.imageViewZZZF);
        textViewZZZF = (TextView) findViewById(R.id.textViewZZZF);
        textViewZZZFQ = (TextView) findViewById(R.id.textViewZZZFQ);
        viewZhuangZhangZhiFu = findViewById(R.id.ViewZhuangZhangZhiFu);

        relativeLayoutHDFK = (RelativeLayout) findViewById(R.id.relativeLayoutHDFK);
        relativeLayoutHDFK.setOnClickListener(this);
        imageViewhdfk = (ImageView) findViewById(R.id.imageViewhdfk);
        textViewhdfk = (TextView) findViewById(R.id.textViewhdfk);
        textViewhdfkQ = (TextView) findViewById(R.id.textViewhdfkQ);

        textViewMoney = (TextView) findViewById(R.id.textViewMoney);
        viewHuoDaoFuKuang = findViewById(R.id.ViewHuoDaoFuKuang);


        // Every row and its separator start hidden so that only methods returned by the server
        // appear; if the request fails, the user sees no payment options at all.
        relativeLayoutWXZF.setVisibility(View.GONE);
        viewWeiXin.setVisibility(View.GONE);
        relativeLayoutZFBZF.setVisibility(View.GONE);
        viewZhiFuBao.setVisibility(View.GONE);
        relativeLayoutZZZF.setVisibility(View.GONE);
        viewZhuangZhangZhiFu.setVisibility(View.GONE);
        relativeLayoutHDFK.setVisibility(View.GONE);
        viewHuoDaoFuKuang.setVisibility(View.GONE);
    }


    private void initDatas() {
        setTopTitle("收银台");
        // getSerializableExtra returns null when the extra is missing, and the next line would
        // then throw, so callers must always supply TagPayBean.
        payBean = (PayBean) getIntent().getSerializableExtra(TagPayBean);
        // The amount is concatenated unformatted, so a pay_amount of 25.5 shows as "￥25.5".
        textViewMoney.setText("￥" + payBean.getPay_amount());
    }

    /**
     * 填充后台获取的支付方式,用显隐来达到效果
     */

    private void fillArrayInListView(List<PayTypeBean> payTypeBeanList) {

        // Visibility only ever moves from GONE to VISIBLE here, so a code repeated in the list is
        // harmless; a null payment_code would throw because equals is called on it.
        for (int i = 0; i < payTypeBeanList.size(); i++) {
            if (payTypeBeanList.get(i).getPayment_code().equals(TypeWeiXin)) {
                relativeLayoutWXZF.setVisibility(View.VISIBLE);
                viewWeiXin.setVisibility(View.VISIBLE);
            } else if (payTypeBeanList.get(i).getPayment_code().equals(TypeZhiFuBao)) {
                relativeLayoutZFBZF.setVisibility(View.VISIBLE);
                viewZhiFuBao.setVisibility(View.VISIBLE);
            } else if (payTypeBeanList.get(i).getPayment_code().equals(TypeZhuangZhang)) {
                relativeLayoutZZZF.setVisibility(View.VISIBLE);
                viewZhuangZhangZhiFu.setVisibility(View.VISIBLE);
            } else if (payTypeBeanList.get(i).getPayment_code().equals(TypeHuoDaoFuKuang)) {
                relativeLayoutHDFK.setVisibility(View.VISIBLE);
                viewHuoDaoFuKuang.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 给payTypeId赋值
     *
     * @param payTypeBeanList
     */

    private void setPayBeenId(List<PayTypeBean> payTypeBeanList) {

        // Repeats the visibility work of fillArrayInListView and also records ids; with duplicate
        // codes the last entry wins, so ids 3 then 7 both coded "alipay" leave payTypeIdZhiFuBao
        // as "7".
        for (int i = 0; i < payTypeBeanList.size(); i++) {
            if (payTypeBeanList.get(i).getPayment_code().equals(TypeWeiXin)) {
                relativeLayoutWXZF.setVisibility(View.VISIBLE);
                viewWeiXin.setVisibility(View.VISIBLE);
                payTypeIdWeiXin = payTypeBeanList.get(i).getPayment_id() + "";
            } else if (payTypeBeanList.get(i).getPayment_code().equals(TypeZhiFuBao)) {
                relativeLayoutZFBZF.setVisibility(View.VISIBLE);
                viewZhiFuBao.setVisibility(View.VISIBLE);
                payTypeIdZhiFuBao = payTypeBeanList.get(i).getPayment_id() + "";
            } else if (payTypeBeanList.get(i).getPayment_code().equals(TypeZhuangZhang)) {
                relativeLayoutZZZF.setVisibility(View.VISIBLE);
                viewZhuangZhangZhiFu.setVisibility(View.VISIBLE);
                payTypeIdZhuangZhang = payTypeBeanList.get(i).getPayment_id() + "";

                // Only the first account is used; it is turned into text and parsed back as JSON,
                // so that element must serialize to a JSON object with AccountBean's fields.
                if (payTypeBeanList.get(i).getPayment_account() != null && payTypeBeanList.get(i).getPayment_account().size() > 0)
                    accountBean = JSON.parseObject(payTypeBeanList.get(i).getPayment_account().get(0).toString(), AccountBean.class);
            } else if (payTypeBeanList.get(i).getPayment_code().equals(TypeHuoDaoFuKuang)) {
                relativeLayoutHDFK.setVisibility(View.VISIBLE);
                viewHuoDaoFuKuang.setVisibility(View.VISIBLE);
                payTypeIdHuoDaoFuKuang = payTypeBeanList.get(i).getPayment_id() + "";
            }
        }
    }


    private void TaskGetMainData(boolean isloadmore) {
        // Asks the payment_method endpoint with no user or order parameters; the response data is
        // expected to be a JSON array of PayTypeBean entries.
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity) getActivity(), null, isloadmore, null,
                Constant.getRootUrl() + "app=order&act=payment_method",
                "app=order&act=payment_method", RequestServerManager.getInstanceDIY().getRequestParams("app=order&act=payment_method"),
                BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        List<PayTypeBean> payTypeBeanList = JSON.parseArray(result.getData().toString(), PayTypeBean.class);
                        fillArrayInListView(payTypeBeanList);
                        // Runs after fillArrayInListView on the same list; this second pass is
                        // what stores the ids and the transfer account.
                        setPayBeenId(payTypeBeanList);
                    }

                    // On failure nothing changes, so every method row stays hidden.
                    @Override
                    public void onFail(int type, String errorMsg, String json) {

                    }
                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.relativeLayoutZZZF:
                // The id is written into payBean before it is put on the intent, so the transfer
                // screen receives the chosen method inside the bean.
                payBean.setPayment_id(payTypeIdZhuangZhang);
                Intent intetn = new Intent(this, ZhuanZhangPayActivity.class);
                intetn.putExtra(TagPayBean, payBean);
                intetn.putExtra(TagAccountBean, accountBean);
                startActivity(intetn);
                break;
            case R.id.relativeLayoutWXZF:
                payBean.setPayment_id(payTypeIdWeiXin);
                break;
            case R.id.relativeLayoutZFBZF:
                payBean.setPayment_id(payTypeIdZhiFuBao);
                // Fetches the signing data for this order from the server; the payment itself
                // starts in pay once that response arrives.
                TaskPayZhiFuBao(false);
                break;
            case R.id.relativeLayoutHDFK:
                // payment_id is set only in the confirm listener, so cancelling leaves payBean's
                // previous id untouched.
                SweetDialogManager.getInstance().showDialogByWarmTitleText(this, "确认要货到付款吗?", "", false, false,
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                payBean.setPayment_id(payTypeIdHuoDaoFuKuang);
                                TaskHuoDaoFuKuangSumit(false);
                            }
                        });
                break;
        }
    }


    private void TaskPayZhiFuBao(boolean isloadmore) {
        // Sends the logged-in user's id and session id with the order id, so App.getUserBean()
        // must be non-null when this row is tapped.
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity) getActivity(), null, isloadmore, null,
                Constant.getRootUrl() + "app=order&act=alipay",
                "app=order&act=alipay", RequestServerManager.getInstanceDIY().getRequestParams(
                        "app=order&act=alipay", App.getUserBean().getUserid(), App.getUserBean().getSession_id(), payBean.getOrder_id()),
                BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        AlibabaOrderInfo alibabaOrderInfo = JSON.parseObject(result.getData().toString(), AlibabaOrderInfo.class);
                        pay(alibabaOrderInfo);
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {

                    }
                });
    }

    public void pay(AlibabaOrderInfo alibabaOrderInfo) {
        // If any of the three values is empty, nothing reaches the SDK; a warning dialog opens and
        // confirming it closes the whole checkout screen.
        if (TextUtils.isEmpty(alibabaOrderInfo.getPartner())
                || TextUtils.isEmpty(alibabaOrderInfo.getPrivatekey())
                || TextUtils.isEmpty(alibabaOrderInfo.getSeller_id())) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                            finish();
                        }
                    }).show();
            return;
        }
        // Order matters: the signature covers orderInfo exactly as it is sent, and only the
        // signature is URL-encoded, never the order string.
        String orderInfo = getOrderInfo(alibabaOrderInfo);
        String sign = sign(orderInfo, alibabaOrderInfo);
        try {
            // 对签名做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a signature "ab+c=", encoding gives "ab%2Bc%3D", so payInfo ends with
        // &sign="ab%2Bc%3D"&sign_type="RSA".
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the user finishes in the SDK, which is why it runs on
                // payThread; the raw result string goes to mHandler because handling it touches UI
                // and starts activities.
                PayTask alipay = new PayTask(PayMoneyActivity.this);
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public String sign(String content, AlibabaOrderInfo alibabaOrderInfo2) {
        // Signs with the key the server returned for this order; the sign_type in getSignType must
        // match what SignUtils produces or the SDK will reject the request.
        return SignUtils.sign(content, alibabaOrderInfo2.getPrivatekey());
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Builds key="value" pairs joined by &, for example
     * partner="P"&seller_id="S"&out_trade_no="N"…; body repeats the subject, and the last five
     * parameters are fixed.
     */
    public String getOrderInfo(AlibabaOrderInfo alibabaOrderInfo) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + alibabaOrderInfo.getPartner() + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + alibabaOrderInfo.getSeller_id() + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + alibabaOrderInfo.getOut_trade_no() + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + alibabaOrderInfo.getSubject() + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + alibabaOrderInfo.getSubject() + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + alibabaOrderInfo.getTotal_fee() + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + alibabaOrderInfo.getNotify_url() + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间为30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to the main thread's looper and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Parses the raw SDK string; only the status code drives the branches below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        App.getInstance().showToast("支付成功");

                        Intent intent = new Intent(PayMoneyActivity.this, TradeSuccessActivity.class);
                        // The success screen gets the order id, the method label, the amount as
                        // text and a tip message.
                        intent.putExtra("order_id", payBean.getOrder_id());
                        intent.putExtra(TradeSuccessActivity.TagPayStyle, "支付宝");
                        intent.putExtra(TradeSuccessActivity.TagPayTotal, payBean.getPay_amount() + "");
                        intent.putExtra(TradeSuccessActivity.TagPayTips, "付款成功啦！");
                        // The result is set before finish so that whichever activity started this
                        // one receives RESULT_OK.
                        setResult(RESULT_OK);
                        startActivity(intent);
                        finish();

                        // Runs after finish, which only schedules the close, so the success event
                        // is still logged.
                        MobclickAgent.onEvent(getActivity(), "zfbPaySuccess");
                    } else {
                        // “8000”代表还在等待支付结果确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // The screen stays open in this case, so the user can see the pending
                            // state or try again.
                            App.getInstance().showToast("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            App.getInstance().showToast("支付失败");
                            MobclickAgent.onEvent(getActivity(), "zfbPayFail");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows whatever the message carries and logs the same failure event as a
                    // failed payment.
                    App.getInstance().showToast("检查结果为：" + msg.obj);
                    MobclickAgent.onEvent(getActivity(), "zfbPayFail");
                    break;
                }
                default:
                    break;
            }
        }
    };


    private void TaskHuoDaoFuKuangSumit(boolean isloadmore) {
        // Sends the user, session, order id and the payment_id set by the confirm listener,
        // recording cash on delivery for this order on the server.
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity) getActivity(), null, isloadmore, null,
                Constant.getRootUrl() + "app=order&act=order_payment_type",
                "app=order&act=order_payment_type", RequestServerManager.getInstanceDIY().getRequestParams(
                        "app=order&act=order_payment_type", App.getUserBean().getUserid(), App.getUserBean().getSession_id(), payBean.getOrder_id(), payBean.getPayment_id()),
                BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // Unlike the Alipay success path, no result code is set and this screen is
                        // not finished, so it stays beneath the success screen.
                        Intent intent = new Intent(PayMoneyActivity.this, TradeSuccessActivity.class);
                        intent.putExtra(TradeSuccessActivity.TagPayStyle, "货到付款");
                        intent.putExtra(TradeSuccessActivity.TagPayTotal, payBean.getPay_amount() + "");
                        intent.putExtra(TradeSuccessActivity.TagPayTips, "订单提交成功！");
                        startActivity(intent);
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {

                    }
                });
    }


    @Override
    public void onBackPressed() {

        // Back press never closes the screen directly; only the second listener, the confirm
        // button, calls finish.
        SweetDialogManager.getInstance().showDialogByWarmTitleText(this, "确认要离开收银台", "", false, false,
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        finish();
                    }
                });
    }

    @Override
    public void doClickLeftImg() {
        // The title bar's back icon goes through the same confirmation dialog as the system back
        // button.
        onBackPressed();
    }
}
