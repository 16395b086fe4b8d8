/*
 * Form screen that registers demand for a goods item that is out of stock. initDatas reads the
 * GoodsDetailBean from the intent and shows its first image, its title and its spec. The submit
 * view goes through onClick to TaskSumit, which checks the fields and sends the item id with the
 * form values. On success the screen shows a toast and closes. On failure it stays open with
 * everything the user typed.
 */
package com.example.administrator.caigou51.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.GoodsDetailBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;
import com.example.administrator.caigou51.util.ImageUtil;
import com.example.administrator.caigou51.util.ToastUtil;
import com.example.administrator.caigou51.util.YanZhengUtil;

/**
 * 补货申请登记: registers a wish to buy a goods item that is out of stock (goods_register), for the
 * GoodsDetailBean passed under GoodsDetailsActivity.TagGoodsDetailBean.
 */
public class CheckBugGoodsActivity extends GBaseActivity {

    /**
     * Set in initDatas from the intent extra and used at once, so the extra must be present. Its
     * item id is what the request sends.
     */
    private GoodsDetailBean goodsDetailBean;
    private ImageView imageViewGoods;
    private TextView textViewGoodsName;
    private EditText editTextNumber, editTextContact, editTextEmail, editTextMobile, editTextInformation;
    private TextView textViewSumit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.activity_check_bug_goods);
        findViewByIds();
        initDatas();
    }

    private void findViewByIds() {
        imageViewGoods = (ImageView) findViewById(R.id.imageViewGoods);
        textViewGoodsName = (TextView) findViewById(R.id.textViewGoodsName);
        editTextNumber = (EditText) findViewById(R.id.editTextNumber);
        editTextContact = (EditText) findViewById(R.id.editTextContact);
        editTextEmail = (EditText) findViewById(R.id.editTextEmail);
        editTextMobile = (EditText) findViewById(R.id.editTextMobile);
        editTextInformation = (EditText) findViewById(R.id.editTextInformation);
        textViewSumit = (TextView) findViewById(R.id.textViewSumit);
        // The activity itself is the click listener; onClick below picks out the submit view by
        // its id.
        textViewSumit.setOnClickListener(this);
    }

    private void initDatas() {
        setTopTitle("补货申请登记");
        goodsDetailBean = (GoodsDetailBean) getIntent().getSerializableExtra(GoodsDetailsActivity.TagGoodsDetailBean);
        // Only the first image is shown, and only when the image list exists and has at least one
        // entry.
        if (goodsDetailBean.getImages() != null && goodsDetailBean.getImages().size() > 0) {
            App.displayImageHttpOrFile(goodsDetailBean.getImages().get(0), imageViewGoods, ImageUtil.OptionsActivity());
        }
        // Title and spec on two lines. A null spec would appear as the text "null", because of
        // string concatenation.
        textViewGoodsName.setText(goodsDetailBean.getTitle() + "\n" + goodsDetailBean.getProduct_spec());
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first; this override only handles textViewSumit.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textViewSumit:
                TaskSumit(false);
                break;
        }
    }

    private void TaskSumit(boolean isloadmore) {
        // Every field is trimmed, so input made only of spaces counts as empty in the checks
        // below.
        String number = editTextNumber.getText().toString().trim();
        String contact = editTextContact.getText().toString().trim();
        String email = editTextEmail.getText().toString().trim();
        String mobile = editTextMobile.getText().toString().trim();
        String information = editTextInformation.getText().toString().trim();
        // Quantity, contact and mobile are required; e-mail and the note may stay empty.
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(contact) || TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("请把信息填写完整");
            return;
        }
        // "12" passes. "0" fails the greater-than-zero test. "-3" and "1.5" already fail the
        // pattern, since '-' and '.' are not digits.
        if (!number.matches("\\d+") || Integer.parseInt(number) <= 0) {
            ToastUtil.showToast("请正确填写需求数量");
            return;
        }
        // The mobile format rule lives in YanZhengUtil. The e-mail field gets no format check
        // here.
        if (!YanZhengUtil.isMobileNO(mobile)) {
            ToastUtil.showToast("请正确填写手机号码");
            return;
        }
        // After the user id and session id come the item id, quantity, contact, e-mail, mobile and
        // note, in that order. The quantity is sent as the string the user typed.
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity) getActivity(), null, isloadmore, null,
                Constant.getRootUrl() + "app=goods&act=goods_register",
                "app=goods&act=goods_register", RequestServerManager.getInstanceDIY().getRequestParams(
                        "app=goods&act=goods_register", App.getUserBean().getUserid(), App.getUserBean().getSession_id(),
                        goodsDetailBean.getItemid(), number, contact, email, mobile, information),
                BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // finish returns to the previous screen. onFail is empty, so on failure
                        // the form keeps its values for another try.
                        ToastUtil.showToast("提交成功");
                        finish();
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {
                    }
                });
    }
}
