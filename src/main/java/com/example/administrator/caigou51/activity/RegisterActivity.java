/*
 * Shows the registration form: submitting checks the phone number, the code field and the two
 * password fields, then sends a registration request whose success logs the user in through
 * LoginActivity.TaskLogin. Tapping the get-code text requests an SMS code for a valid number and
 * starts a 60-second countdown that keeps that text disabled until it ends. The countdown is kept
 * in a field so onDestroy can cancel it. Both network calls are static and go through
 * RequestServerManager, with a URL built from Constant.getRootUrl() plus an action query. The top
 * bar's right text opens LoginActivity.
 */
package com.example.administrator.caigou51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.util.AbToastUtil;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;
import com.example.administrator.caigou51.util.ToastUtil;
import com.example.administrator.caigou51.util.YanZhengUtil;

/**
 * 注册页面
 */
public class RegisterActivity extends GBaseActivity {

    private LinearLayout ll1;
    private EditText editText_login_num;
    private ImageView imageViewIconError;
    private ImageView imageViewYanZhengMa;
    private EditText editText_login_password;
    private ImageView imageViewIcnoEye;
    private TextView textViewGetYanZhengMa;
    private LinearLayout ll2;
    private ImageView imageViewPass1;
    private EditText editTextPass1;
    private ImageView imageViewPass2;
    private EditText editTextPass2;
    private ImageView imageViewSavePass;
    private TextView textViewForGetPass;
    private TextView textViewSumit;

    /**
     * Set each time a code is requested, so it refers to the latest countdown; it stays null if no
     * code was ever requested, which onDestroy checks for.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewFor720_1280(R.layout.activity_register);
        // Views are looked up only after the layout is set, and initData styles the top bar only
        // after the views are bound.
        findViewsById();
        initData();
    }

    /**
     * 绑定view
     */
    private void findViewsById() {
        // Six views get this activity as their click listener, but the switch in onClick acts only
        // on the submit, clear-number and get-code ids; clicks on the other three reach only
        // super.onClick.
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        editText_login_num = (EditText) findViewById(R.id.editText_login_num);
        editText_login_num.setOnClickListener(RegisterActivity.this);
        imageViewIconError = (ImageView) findViewById(R.id.imageViewIconError);
        imageViewIconError.setOnClickListener(RegisterActivity.this);
        imageViewYanZhengMa = (ImageView) findViewById(R.id.imageViewYanZhengMa);
        editText_login_password = (EditText) findViewById(R.id.editText_login_password);
        editText_login_password.setOnClickListener(RegisterActivity.this);
        imageViewIcnoEye = (ImageView) findViewById(R.id.imageViewIcnoEye);
        imageViewIcnoEye.setOnClickListener(RegisterActivity.this);
        textViewGetYanZhengMa = (TextView) findViewById(R.id.textViewGetYanZhengMa);
        textViewGetYanZhengMa.setOnClickListener(RegisterActivity.this);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        imageViewPass1 = (ImageView) findViewById(R.id.imageViewPass1);
        editTextPass1 = (EditText) findViewById(R.id.editTextPass1);
        imageViewPass2 = (ImageView) findViewById(R.id.imageViewPass2);
        editTextPass2 = (EditText) findViewById(R.id.editTextPass2);
        imageViewSavePass = (ImageView) findViewById(R.id.imageViewSavePass);
        textViewForGetPass = (TextView) findViewById(R.id.textViewForGetPass);
        textViewSumit = (TextView) findViewById(R.id.textViewSumit);
        textViewSumit.setOnClickListener(RegisterActivity.this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Styles the top bar: white background, green back arrow, dark title and a green
        // right-hand text that doClickRightText handles.
        setTopBarBackGround(getResources().getColor(R.color.white));
        setLeftImg(View.VISIBLE, R.drawable.icon_back_green);
        setTopTitle("注册");
        getTopTitle().setTextColor(getResources().getColor(R.color.color_4b4f52));
        setRightText(View.VISIBLE, "登录");
        getRightTextView().setTextColor(getResources().getColor(R.color.color_1ca146));
    }

    /**
     * 点击事件监听
     *
     * @param v 当前点击的view对象
     */
    @Override
    public void onClick(View v) {
        // The base class sees every click before the switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textViewSumit://提交
                // Registration needs a number accepted by isMobileNO, a non-empty verification
                // code and a non-empty password; the two password fields are compared below.
                if (YanZhengUtil.isMobileNO(editText_login_num.getText().toString()) &&
                        !TextUtils.isEmpty(editText_login_password.getText()) &&
                        !TextUtils.isEmpty(editTextPass1.getText())) {
                    // Compared as strings; the first is not empty, so the second must match it.
                    if (editTextPass1.getText().toString().equals(editTextPass2.getText().toString())) {
                        //注册
                        TaskRegister(false, RegisterActivity.this,
                                editText_login_num.getText().toString(),
                                editTextPass1.getText().toString(),
                                editText_login_password.getText().toString());
                    } else {
                        // Nothing is sent when the two passwords differ; the form keeps what was
                        // typed so it can be corrected.
                        AbToastUtil.showToast(RegisterActivity.this, "2次密码输入不一致");
                        return;
                    }

                } else {
                    // Reached when the number fails isMobileNO or the code or first password is
                    // empty; no request is made.
                    AbToastUtil.showToast(RegisterActivity.this, "格式错误，请重新输入");
                    return;
                }


                break;
            // Clears only the phone number; the code and password fields keep their text.
            case R.id.imageViewIconError://清除手机号
                editText_login_num.setText("");
                break;
            case R.id.textViewGetYanZhengMa://获取验证码

                // Neither the code request nor the countdown starts for a number that isMobileNO
                // rejects; "1" is passed on unchanged as the code type.
                if (YanZhengUtil.isMobileNO(editText_login_num.getText().toString())) {
                    //获取验证码
                    TaskGetYanZhengMa(false, RegisterActivity.this, editText_login_num.getText().toString(), "1");
                    // Counts 60 000 ms in 1 000 ms steps and starts as soon as the request is
                    // sent, without waiting for its result, because TaskGetYanZhengMa's callbacks
                    // do nothing.
                    countDownTimer = new CountDownTimer(1000 * 60, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The division truncates, so with 59 400 ms left the label reads
                            // "59秒后可重发".
                            textViewGetYanZhengMa.setText((int) (millisUntilFinished / 1000) + "秒后可重发");
                            // Each tick dims and disables the text again, so it can't be tapped a
                            // second time until onFinish.
                            textViewGetYanZhengMa.setAlpha(0.5f);
                            textViewGetYanZhengMa.setEnabled(false);
                        }

                        @Override
                        public void onFinish() {
                            // Restores the original label, re-enables the text and removes the
                            // dimming.
                            textViewGetYanZhengMa.setText("获取验证码");
                            textViewGetYanZhengMa.setEnabled(true);
                            textViewGetYanZhengMa.setAlpha(1f);
                        }
                    }.start();
                } else {
                    ToastUtil.showToast("请正确输入手机号码");
                }
                break;
        }
    }

    /***
     * 访问网络获取验证码
     *
     * @param isloadmore     是否是刷新
     * @param activity       启动的activity
     * @param yanZhengMaType 验证码的类型
     */
    public static void TaskGetYanZhengMa(boolean isloadmore, final GBaseActivity activity, String mobile, String yanZhengMaType) {
        // Sends the number and code type under the sms get_code action; the same action string
        // goes into the URL and into getRequestParams, and both callbacks are empty, so this
        // method has no effect on the page after sending.
        String urlRequest = Constant.getRootUrl() + "app=sms&act=get_code";
        RequestServerManager.getInstanceDIY().handleMethodDIY(activity, null, isloadmore, null, urlRequest, "app=sms&act=get_code",
                RequestServerManager.getInstanceDIY().getRequestParams("app=sms&act=get_code", mobile, yanZhengMaType), BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {

                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {

                    }
                });
    }

    /***
     * 访问网络注册
     *
     * @param isloadmore 是否是刷新
     * @param activity   启动的activity
     */
    public static void TaskRegister(boolean isloadmore, final GBaseActivity activity, final String mobile, final String password, String yanzhengma) {

        // Sends number, password and code under the user register action; mobile and password are
        // final so the success callback can reuse them.
        String urlRequest = Constant.getRootUrl() + "app=user&act=register";
        RequestServerManager.getInstanceDIY().handleMethodDIY(activity, null, isloadmore, null, urlRequest, "app=user&act=register",
                RequestServerManager.getInstanceDIY().getRequestParams("app=user&act=register", mobile, password, yanzhengma), BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // On success the same credentials are handed straight to
                        // LoginActivity.TaskLogin with an empty string, "2" and this device's
                        // JPush registration ID, so the new user is logged in without typing them
                        // again.
                        LoginActivity.TaskLogin(false, activity, mobile, password, "", "2", JPushInterface.getRegistrationID(App.getInstance().getApplicationContext()));
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The resend countdown must not outlive the page and its views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void doClickRightText() {
        super.doClickRightText();
        // This page is not finished, so going back from LoginActivity returns to the registration
        // form.
        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
        startActivity(intent);
    }
}
