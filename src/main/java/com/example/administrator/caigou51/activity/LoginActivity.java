/*
 * Login screen with two modes: phone number plus SMS code (type "1", the default) and username
 * plus password (type "2"). The two top tabs switch modes by rewriting the account field's hint
 * and input type, the indicator line and triangle, the tab colours, the code button and the type
 * field. The login button passes both fields to TaskLogin, which places the second field in either
 * the password or the captcha parameter, depending on type. On success, TaskLogin stores the
 * returned user in App and shows a dialog whose choices depend on is_verified. The code button
 * starts a 60-second countdown, which onDestroy cancels.
 */
package com.example.administrator.caigou51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.UserBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.AppManager;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;
import com.example.administrator.caigou51.util.ToastUtil;
import com.example.administrator.caigou51.util.YanZhengUtil;
import com.example.administrator.caigou51.widget.dialog.SweetDialogManager;

public class LoginActivity extends GBaseActivity {
    private TextView textViewPhoneLogin;
    private TextView textViewPassWordLogin;
    private TextView textViewForGetPass;
    private TextView textViewLogin;
    private ImageView imageViewYanZhengMa;
    private ImageView imageViewTriggleLeft;
    private ImageView imageViewTriggleRight;
    private View imageViewLineLeft;
    private View imageViewLineRight;
    private ImageView imageViewSavePass;
    private EditText editText_login_num;
    private EditText editText_login_password;
    private LinearLayout ll1;
    private ImageView imageViewIconError;
    private ImageView imageViewIcnoEye;
    private TextView textViewGetYanZhengMa;

    /**
     * Holds only the most recent countdown started by the code button.
     */
    private CountDownTimer countDownTimer;
    /**
     * Flipped by the eye icon; true means the password field currently shows plain text.
     */
    private boolean isShowPassWord = false;//输入密码部分的小眼睛
    /**
     * Flipped by imageViewSavePass, where it only switches the icon between grey and green.
     */
    private boolean isSavePassWord = false;//是否保存密码
    /**
     * Besides marking the visible mode, it is sent with the login request and decides whether the
     * second field goes out as pass or as captchaPass.
     */
    private String type = "1";//表示当前是手机登录还是用户名登录，1:手机号码登录 2：用户名登录
    /**
     * Read once in initData from JPush and sent with every login request.
     */
    private String jpushId = "";//极光推送注册id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewFor720_1280(R.layout.activity_login);
        findViewsById();
        initData();
    }

    /**
     * Only the views given a listener here reach onClick. The indicator lines, triangles and the
     * field icon imageViewYanZhengMa are updated but not clickable.
     */
    private void findViewsById() {
        textViewPhoneLogin = (TextView) findViewById(R.id.textViewPhoneLogin);
        textViewPhoneLogin.setOnClickListener(this);
        imageViewLineLeft = findViewById(R.id.imageViewLineLeft);
        imageViewTriggleLeft = (ImageView) findViewById(R.id.imageViewTriggleLeft);
        textViewPassWordLogin = (TextView) findViewById(R.id.textViewPassWordLogin);
        textViewPassWordLogin.setOnClickListener(this);
        imageViewLineRight = findViewById(R.id.imageViewLineRight);
        imageViewTriggleRight = (ImageView) findViewById(R.id.imageViewTriggleRight);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        editText_login_num = (EditText) findViewById(R.id.editText_login_num);
        imageViewIconError = (ImageView) findViewById(R.id.imageViewIconError);
        imageViewIconError.setOnClickListener(this);
        editText_login_password = (EditText) findViewById(R.id.editText_login_password);
        imageViewIcnoEye = (ImageView) findViewById(R.id.imageViewIcnoEye);
        imageViewIcnoEye.setOnClickListener(this);
        imageViewSavePass = (ImageView) findViewById(R.id.imageViewSavePass);
        imageViewSavePass.setOnClickListener(this);
        textViewForGetPass = (TextView) findViewById(R.id.textViewForGetPass);
        textViewForGetPass.setOnClickListener(this);
        imageViewYanZhengMa = (ImageView) findViewById(R.id.imageViewYanZhengMa);
        textViewLogin = (TextView) findViewById(R.id.textViewLogin);
        textViewLogin.setOnClickListener(this);
        textViewGetYanZhengMa = (TextView) findViewById(R.id.textViewGetYanZhengMa);
        textViewGetYanZhengMa.setOnClickListener(this);
    }

    private void initData() {
        // The starting state matches phone mode, the default type "1": right indicator hidden,
        // code button shown, phone tab green, and the code icon in the field.
        imageViewLineRight.setVisibility(View.INVISIBLE);
        imageViewTriggleRight.setVisibility(View.INVISIBLE);
        textViewGetYanZhengMa.setVisibility(View.VISIBLE);
        textViewPhoneLogin.setTextColor(getResources().getColor(R.color.color_1ca146));
        jpushId = JPushInterface.getRegistrationID(this);

        // Title bar is white with a green back icon and a green "注册" right text, which
        // doClickRightText turns into a link to registration.
        setTopBarBackGround(getResources().getColor(R.color.white));
        setLeftImg(View.VISIBLE, R.drawable.icon_back_green);
        setTopTitle("登录");
        getTopTitle().setTextColor(getResources().getColor(R.color.color_4b4f52));
        setRightText(View.VISIBLE, "注册");
        getRightTextView().setTextColor(getResources().getColor(R.color.color_1ca146));

        imageViewYanZhengMa.setImageResource(R.drawable.icon_yanzhengma);
    }

    @Override
    public void onClick(View view) {
        // The base class handles its shared clicks first; the switch then handles this screen's
        // own ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.imageViewIconError:
                editText_login_num.setText("");
                break;
            case R.id.imageViewIcnoEye:
                if (isShowPassWord) {
                    isShowPassWord = false;
                    imageViewIcnoEye.setImageResource(R.drawable.icon_eye_grey);
                    // Masking is done only through the input type: TEXT_VARIATION_PASSWORD hides
                    // characters and TEXT_VARIATION_NORMAL shows them.
                    editText_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    isShowPassWord = true;
                    imageViewIcnoEye.setImageResource(R.drawable.icon_eye_black);
                    editText_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
                break;
            case R.id.textViewGetYanZhengMa:
                // A code is requested only when the account field passes YanZhengUtil.isMobileNO;
                // otherwise only the toast is shown and no timer starts.
                if (YanZhengUtil.isMobileNO(editText_login_num.getText().toString())) {
                    //获取验证码
                    RegisterActivity.TaskGetYanZhengMa(false,this, editText_login_num.getText().toString(), "3");
                    //默认显示60秒,监听倒数
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division truncates. For example, 42500 ms left gives 42, so
                            // the label reads "42秒后可重发".
                            textViewGetYanZhengMa.setText((int) (millisUntilFinished / 1000) + "秒后可重发");
                            textViewGetYanZhengMa.setAlpha(0.5f);
                            textViewGetYanZhengMa.setEnabled(false);
                        }

                        @Override
                        public void onFinish() {
                            textViewGetYanZhengMa.setText("获取验证码");
                            textViewGetYanZhengMa.setEnabled(true);
                            textViewGetYanZhengMa.setAlpha(1.0f);
                        }
                    }.start();
                } else {
                    ToastUtil.showToast("请正确输入手机号码");
                }
                break;
            case R.id.textViewPhoneLogin:
                // Switching to phone mode clears the account field, so text typed for the other
                // mode is not kept, and restores the phone input type. The password field keeps
                // its text, and only its hint changes.
                editText_login_num.setHint("请输入手机号码");
                editText_login_num.setInputType(InputType.TYPE_CLASS_PHONE);
                editText_login_num.setText("");
                imageViewLineLeft.setVisibility(View.VISIBLE);
                imageViewTriggleLeft.setVisibility(View.VISIBLE);
                imageViewLineRight.setVisibility(View.INVISIBLE);
                imageViewTriggleRight.setVisibility(View.INVISIBLE);
                textViewPhoneLogin.setTextColor(getResources().getColor(R.color.color_1ca146));
                textViewPassWordLogin.setTextColor(getResources().getColor(R.color.color_999999));
                imageViewYanZhengMa.setImageResource(R.drawable.icon_yanzhengma);
                textViewGetYanZhengMa.setVisibility(View.VISIBLE);
                editText_login_password.setHint("请输入验证码");
                // With type "1", the login button sends the second field as captchaPass and leaves
                // pass empty.
                type = "1";//手机号码登录
                break;
            case R.id.textViewPassWordLogin:
                // Username mode hides the code button with GONE so it takes no space, and shows
                // the password icon in place of the code icon.
                editText_login_num.setHint("请输入用户名");
                editText_login_num.setInputType(InputType.TYPE_CLASS_TEXT);
                editText_login_num.setText("");
                imageViewLineLeft.setVisibility(View.INVISIBLE);
                imageViewTriggleLeft.setVisibility(View.INVISIBLE);
                imageViewLineRight.setVisibility(View.VISIBLE);
                imageViewTriggleRight.setVisibility(View.VISIBLE);
                textViewPassWordLogin.setTextColor(getResources().getColor(R.color.color_1ca146));
                textViewPhoneLogin.setTextColor(getResources().getColor(R.color.color_999999));
                imageViewYanZhengMa.setImageResource(R.drawable.icon_password);
                textViewGetYanZhengMa.setVisibility(View.GONE);
                editText_login_password.setHint("请输入密码");
                // With type "2", the login button sends the second field as pass and leaves
                // captchaPass empty.
                type = "2";//用户名登录
                break;
            case R.id.imageViewSavePass:
                if (isSavePassWord) {
                    isSavePassWord = false;
                    imageViewSavePass.setImageResource(R.drawable.icon_circle_grey);
                } else {
                    isSavePassWord = true;
                    imageViewSavePass.setImageResource(R.drawable.icon_circle_green);
                }
                break;
            case R.id.textViewForGetPass:
                Intent intent = new Intent(this, FindPassActivity.class);
                startActivity(intent);
                break;
            case R.id.textViewLogin:
                // The only check here is that both fields are non-empty; the account field's
                // format is not checked before login.
                if (!TextUtils.isEmpty(editText_login_num.getText()) && !TextUtils.isEmpty(editText_login_password.getText())) {
                    if (type.equals("2")) {//用户名密码登录
                        // Username mode: argument order is username, pass, captchaPass, so the
                        // password fills pass and the captcha is empty.
                        TaskLogin(false, this, editText_login_num.getText().toString(), editText_login_password.getText().toString(), "", type, jpushId);
                    } else {
                        // Phone mode: the same field now fills captchaPass and pass is empty. For
                        // example, phone "13800000000" and code "1234" go out as username
                        // "13800000000", pass "", captchaPass "1234", type "1".
                        TaskLogin(false, this, editText_login_num.getText().toString(), "", editText_login_password.getText().toString(), type, jpushId);
                    }
                } else {
                    AbToastUtil.showToast(LoginActivity.this, "格式错误，请重新输入");
                }
                break;
        }
    }

    //接口 登录
    //参数:jpush_id，JPushInterface.getRegistrationID(context)
    public static void TaskLogin(boolean isloadmore, final GBaseActivity gBaseActivity, String username, String pass, final String captchaPass, final String type, String JpushId) {
        // TaskLogin is static and takes the calling GBaseActivity, which serves as the request
        // context and later as the context for dialogs and new screens. The five values go to
        // getRequestParams in the order username, pass, captchaPass, type, JpushId.
        RequestServerManager.getInstanceDIY().handleMethodDIY(gBaseActivity, null, isloadmore, null,
                Constant.getRootUrl() + "app=user&act=login", "app=user&act=login",
                RequestServerManager.getInstanceDIY().getRequestParams("app=user&act=login", username, pass, captchaPass, type, JpushId),
                BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // The response data is parsed with fastjson into a UserBean and saved in
                        // App before the branch below reads it back through App.getUserBean().
                        UserBean userBean = JSON.parseObject(result.getData().toString(), UserBean.class);
                        App.saveUserBean(userBean);

                        //登录成功后区分资质认证是否通过，不通过时可进入资质认证页面
                        if (App.getUserBean().getIs_verified() > 0) {
                            // Verified users (is_verified greater than 0) get a dialog whose extra
                            // page is StoreManagerActivity. One listener starts MainActivity and
                            // then that page, and the other starts only MainActivity.
                            SweetDialogManager.getInstance().showDialogBySuccessTitleTextTwoButton(gBaseActivity, "登录成功", "", false, false, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // All open activities are finished before the new ones start,
                                    // so afterwards the stack holds MainActivity with the chosen
                                    // page on top of it.
                                    AppManager.getAppManager().finishAllActivity();
                                    Intent intent = new Intent(gBaseActivity, MainActivity.class);
                                    gBaseActivity.startActivity(intent);
                                    Intent intent2 = new Intent(gBaseActivity, StoreManagerActivity.class);
                                    gBaseActivity.startActivity(intent2);
                                }
                            }, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    AppManager.getAppManager().finishAllActivity();
                                    Intent intent = new Intent(gBaseActivity, MainActivity.class);
                                    gBaseActivity.startActivity(intent);
                                }
                            }, "去逛逛", "进入店铺管理");
                        } else {
                            // Unverified users (is_verified 0 or below) get the same two-button
                            // dialog, but its extra page is ZhiZhiCheckActivity for the
                            // qualification check.
                            SweetDialogManager.getInstance().showDialogBySuccessTitleTextTwoButton(gBaseActivity, "登录成功", "", false, false, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    AppManager.getAppManager().finishAllActivity();
                                    Intent intent = new Intent(gBaseActivity, MainActivity.class);
                                    gBaseActivity.startActivity(intent);
                                    Intent intent2 = new Intent(gBaseActivity, ZhiZhiCheckActivity.class);
                                    gBaseActivity.startActivity(intent2);
                                }
                            }, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    AppManager.getAppManager().finishAllActivity();
                                    Intent intent = new Intent(gBaseActivity, MainActivity.class);
                                    gBaseActivity.startActivity(intent);
                                }
                            }, "去逛逛", "进入资质认证");
                        }

                    }

                    // Nothing is done on failure in this callback.
                    @Override
                    public void onFail(int errorCode, String errorText, String hintText) {
                    }
                });
    }

    @Override
    public void doClickRightText() {
        super.doClickRightText();
        // The "注册" right text set in initData opens RegisterActivity.
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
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
