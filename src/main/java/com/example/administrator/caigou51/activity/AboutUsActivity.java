/*
 * Screen that asks the server for the about-us title and text once when it opens and writes them
 * into two text views. onCreate sets the layout, binds the views and sets the top title before it
 * sends the request, because the success callback writes into the views that findViewByIds
 * assigns. A failed request does nothing, so the views keep whatever the layout gave them.
 */
package com.example.administrator.caigou51.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

/**
 * 关于我们: the title and text the server keeps (about_us).
 */
public class AboutUsActivity extends GBaseActivity {

    private TextView textViewTitle;
    private TextView textViewContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.activity_about_us);
        findViewByIds();
        initDatas();
        TaskGetAboutUs(false);
    }

    private void findViewByIds() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewContent = (TextView) findViewById(R.id.textViewContent);
    }

    private void initDatas() {
        setTopTitle("关于我们");
    }

    private void TaskGetAboutUs(boolean isloadmore) {
        // The same action string is used three ways: appended to the root URL, passed on its own,
        // and passed to getRequestParams with the user id and session id.
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity) getActivity(), null, isloadmore, null,
                Constant.getRootUrl() + "app=group&act=about_us",
                "app=group&act=about_us", RequestServerManager.getInstanceDIY().getRequestParams(
                        "app=group&act=about_us", App.getUserBean().getUserid(), App.getUserBean().getSession_id()),
                BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // getData() is turned back into text and parsed again as a JSON object. A
                        // missing title or content key makes getString return null, which the
                        // TextView shows as empty text.
                        JSONObject aboutUs = JSON.parseObject(result.getData().toString());
                        textViewTitle.setText(aboutUs.getString("title"));
                        textViewContent.setText(aboutUs.getString("content"));
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {
                    }
                });
    }
}
