/*
 * Runs a two-step password reset on one screen. In step one the user enters a phone number and an
 * SMS code. The get-code button asks RegisterActivity.TaskGetYanZhengMa to send a code and starts
 * a 60 second resend countdown, and the submit button sends the number and code to the verify_code
 * action. Only that request's success callback hides the step-one views, shows the two
 * new-password fields and sets step to 2, and onBackPressed reverses exactly those changes. In
 * step two, submit sends phone, new password and the step-one code to password_reset; success
 * opens LoginActivity and closes this page.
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

import com.ab.util.AbToastUtil;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;
import com.example.administrator.caigou51.util.ToastUtil;
import com.example.administrator.caigou51.util.YanZhengUtil;

/**
 * 找回密码
 *
 */
public class FindPassActivity extends GBaseActivity {
    //一步 手机号 验证码 获取验证码
    private LinearLayout ll1;
    private EditText editText_login_num;
    private ImageView imageViewIconError;
    private ImageView imageViewYanZhengMa;
    /**
     * Despite its name, this field holds the SMS code in both steps: verify_code receives it as
     * the code, and password_reset later receives it as its third value.
     */
    private EditText editText_login_password;
    private ImageView imageViewIcnoEye;
    private TextView textViewGetYanZhengMa;
    //二步 密码A 密码B
    private LinearLayout ll2;
    private ImageView imageViewPass1;
    private EditText editTextPass1;
    private ImageView imageViewPass2;
    private EditText editTextPass2;

    private TextView textViewSumit;
    /**
     * 1 while the phone and code views show, 2 after the server accepts the code; onClick and
     * onBackPressed both read it to choose what to do.
     */
    private int step = 1;
    /**
     * Null until the first valid get-code tap; onDestroy cancels it only when it has been set.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewFor720_1280(R.layout.activity_findpass);
        // Views must be found before initData runs, because initData hides ll2 and sets the button
        // text.
        findViewsById();
        initData();
    }
    private void findViewsById() {
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        editText_login_num = (EditText) findViewById(R.id.editText_login_num);
        editText_login_num.setOnClickListener(this);
        imageViewIconError = (ImageView) findViewById(R.id.imageViewIconError);
        imageViewIconError.setOnClickListener(this);
        imageViewYanZhengMa = (ImageView) findViewById(R.id.imageViewYanZhengMa);
        editText_login_password = (EditText) findViewById(R.id.editText_login_password);
        editText_login_password.setOnClickListener(this);
        imageViewIcnoEye = (ImageView) findViewById(R.id.imageViewIcnoEye);
        imageViewIcnoEye.setOnClickListener(this);
        textViewGetYanZhengMa = (TextView) findViewById(R.id.textViewGetYanZhengMa);
        textViewGetYanZhengMa.setOnClickListener(this);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        imageViewPass1 = (ImageView) findViewById(R.id.imageViewPass1);
        editTextPass1 = (EditText) findViewById(R.id.editTextPass1);
        imageViewPass2 = (ImageView) findViewById(R.id.imageViewPass2);
        editTextPass2 = (EditText) findViewById(R.id.editTextPass2);
        textViewSumit = (TextView) findViewById(R.id.textViewSumit);
        textViewSumit.setOnClickListener(this);
    }

    private void initData() {
        setTopBarBackGround(this.getResources().getColor(R.color.white));
        setLeftImg(View.VISIBLE, R.drawable.icon_back_green);
        setTopTitle("找回密码");
        getTopTitle().setTextColor(this.getResources().getColor(R.color.color_4b4f52));
        // The page starts in step one: only ll1 shows and the button reads as next step, matching
        // the initial step = 1.
        ll2.setVisibility(View.GONE);
        textViewSumit.setText("下一步");
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textViewSumit:
                if (step == 1) {
                    // Both checks must pass: the number must be accepted by
                    // YanZhengUtil.isMobileNO and the code must be non-empty. The server checks
                    // the code, and the step changes only in TaskCheckYanZhengMa's success
                    // callback, not here.
                    if (YanZhengUtil.isMobileNO(editText_login_num.getText().toString()) && !TextUtils.isEmpty(editText_login_password.getText())) {
                        TaskCheckYanZhengMa(false, this, editText_login_num.getText().toString(), editText_login_password.getText().toString());
                    } else {
                        AbToastUtil.showToast(this, "格式错误，请重新输入");
                    }
                } else {
                    //判断两次密码是否一致
                    if (TextUtils.isEmpty(editTextPass1.getText())) {
                        AbToastUtil.showToast(this, "格式错误，请重新输入");
                    } else if (editTextPass1.getText().toString().equals(editTextPass2.getText().toString())) {
                        // The phone number and code from step one are still in their fields,
                        // because ll1 was only hidden, so the reset request carries the number,
                        // the new password and the code in that order.
                        TaskUpdatePass(false, this, editText_login_num.getText().toString(), editTextPass1.getText().toString(), editText_login_password.getText().toString());
                    } else {
                        AbToastUtil.showToast(this, "2次密码输入不一致");
                    }
                }
                break;
            case R.id.imageViewIconError:
                // Clears only the phone number; the code field keeps its text.
                editText_login_num.setText("");
                break;
            case R.id.textViewGetYanZhengMa:
                if (YanZhengUtil.isMobileNO(editText_login_num.getText().toString())) {
                    // The "2" is passed as given to the shared code sender in RegisterActivity.
                    RegisterActivity.TaskGetYanZhengMa(false, this, editText_login_num.getText().toString(), "2");
                    // Runs for 60000 ms, ticking every 1000 ms. Each tick disables the button and
                    // dims it to half opacity, so it cannot be tapped again until onFinish
                    // restores the label, the enabled state and full opacity.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            // Integer division truncates, so 42700 ms left shows as 42.
                            textViewGetYanZhengMa.setText((int) (millisUntilFinished / 1000) + "秒后可重发");
                            textViewGetYanZhengMa.setAlpha(0.5f);
                            textViewGetYanZhengMa.setEnabled(false);
                        }
                        public void onFinish() {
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

    /**
     * isloadmore and activity go straight to handleMethodDIY; the request parameters are built
     * from the action string plus the number and the code, in that order.
     */
    public void TaskCheckYanZhengMa(boolean isloadmore, GBaseActivity activity,String mobile,String yanZhengMa) {
        RequestServerManager.getInstanceDIY().handleMethodDIY(activity, null, isloadmore, null,
                Constant.getRootUrl() + "app=sms&act=verify_code", "app=sms&act=verify_code",
                RequestServerManager.getInstanceDIY().getRequestParams("app=sms&act=verify_code"
                        , mobile, yanZhengMa), BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        setTopTitle("重置密码");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.VISIBLE);
                        textViewSumit.setText("提交");
                        step = 2;
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {
                    }
                });
    }

    /**
     * account is the phone number and yanzhengma is the code that was verified in step one.
     */
    public void TaskUpdatePass(boolean isloadmore, GBaseActivity activity,String account,String password,String yanzhengma) {
        RequestServerManager.getInstanceDIY().handleMethodDIY(activity, null, isloadmore, null,
                Constant.getRootUrl() + "app=user&act=password_reset", "app=user&act=password_reset",
                RequestServerManager.getInstanceDIY().getRequestParams("app=user&act=password_reset"
                        , account,password,yanzhengma), BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        ToastUtil.showToast("修改成功");
                        // The page finishes after starting login, so pressing back on the login
                        // screen does not return to this reset form.
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    @Override
                    public void onFail(int type, String errorMsg, String json) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // On the password step back returns to step one: the step-one views and title come back
        // and step is 1 again. Only on step one does back leave the page.
        if (step == 2) {
            setTopTitle("找回密码");
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            textViewSumit.setText("下一步");
            step = 1;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The resend countdown must not outlive the page and its views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
