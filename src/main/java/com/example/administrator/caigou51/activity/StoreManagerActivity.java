/*
 * Lists the stores (address entities) of the user held in App.getUserBean() as cards. The list is
 * loaded once on creation and again whenever an UpdateStoreManagerActivity event is posted.
 * onCreate runs findViewByIds first, then initDatas, which registers with EventBus and reads the
 * intent flags, then TaskGetStoreData, whose success callback rebuilds the whole list. The public
 * static flags record which screen opened this one, based on non-empty intent extras. The
 * add-store button opens ZhiZhiCheckActivity.
 */
package com.example.administrator.caigou51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.EventBusClass.UpdateStoreManagerActivity;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.CheckOrderBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.StoreManagerCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class StoreManagerActivity extends GBaseActivity {

    MaterialListView material_listview;
    private LinearLayout linearLayoutAddStore;
    private TextView textViewAddStore;


    public static final String TagFromCheckOrder="TagFromCheckOrder";
    private LinearLayout linearLayoutEmpty;

    /**
     * Both flags are reset to false on each creation before the intent is checked, so a value left
     * by an earlier instance does not carry over.
     */
    public static boolean isFromCheck=false;
    public static boolean isFromUserCenter = false;
    // 表示是从个人中心页面跳转而来的
    public static final String  TagFromUserCenter = "TagFromUserCenter";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        super.setContentViewFor720_1280(R.layout.store_manager_activity);

        findViewByIds();

        initDatas();

        TaskGetStoreData(false);
    }



    protected void findViewByIds() {
        material_listview = (MaterialListView) findViewById(R.id.material_listview);
        linearLayoutAddStore = (LinearLayout) findViewById(R.id.linearLayoutAddStore);
        linearLayoutEmpty= (LinearLayout) findViewById(R.id.linearLayoutEmpty);
        textViewAddStore = (TextView) findViewById(R.id.textViewAddStore);
        textViewAddStore.setOnClickListener(this);
    }

    protected void initDatas() {
        isFromCheck = false;
        isFromUserCenter = false;
        setTopTitle("店铺管理");

        // This registration pairs with the unregister in onDestroy; while registered,
        // onEventMainThread reloads the list.
        EventBus.getDefault().register(this);

        // Any non-empty value under the key sets the flag; the value itself is not used.
        if(!TextUtils.isEmpty(getIntent().getStringExtra(TagFromCheckOrder))){
            isFromCheck = true;
        }

        if(!TextUtils.isEmpty(getIntent().getStringExtra(TagFromUserCenter))){
            isFromUserCenter = true;
        }

        getBottomBarShowOtherActivity();
        material_listview.setVisibility(View.VISIBLE);
        linearLayoutAddStore.setVisibility(View.VISIBLE);
        linearLayoutEmpty.setVisibility(View.GONE);

    }

    protected void fillArrayInListView(List<CheckOrderBean.AddressEntity> addressEntityList) {

        // Clearing first makes every reload replace the list instead of appending duplicate cards.
        material_listview.clear();
        for (int i = 0; i < addressEntityList.size(); i++) {
            StoreManagerCard storeManagerCard = new StoreManagerCard(this);
            storeManagerCard.setAddressEntity(addressEntityList.get(i));
            material_listview.add(storeManagerCard);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textViewAddStore:
                Intent intent = new Intent(this,ZhiZhiCheckActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void TaskGetStoreData(boolean isloadmore) {
        // No list view or refresh layout is passed, so this load is not paged. The only parameters
        // are the user id and session id from App.getUserBean().
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity) this.getActivity(), null


                , isloadmore, null, Constant.getRootUrl() + "app=shop&act=qualification_list"
                        , "app=shop&act=qualification_list"
                        , RequestServerManager.getInstanceDIY().getRequestParams("app=shop&act=qualification_list", App.getUserBean().getUserid(),
                                App.getUserBean().getSession_id()),
                BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {

                        List<CheckOrderBean.AddressEntity> storeBeanList= JSON.parseArray(result.getData().toString(), CheckOrderBean.AddressEntity.class);
                        fillArrayInListView(storeBeanList);
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {

                    }
                });
    }

    /**
     * EventBus delivers each posted UpdateStoreManagerActivity to this method on the main thread,
     * so the list can be rebuilt directly.
     */
    public void onEventMainThread(UpdateStoreManagerActivity updateStoreManagerActivity) {
        //处理event
        TaskGetStoreData(false);
    }



    @Override
    protected void onDestroy() {
        // Clears isFromCheck once this screen is gone; unregistering stops further reload events
        // from reaching a destroyed activity.
        isFromCheck = false;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
