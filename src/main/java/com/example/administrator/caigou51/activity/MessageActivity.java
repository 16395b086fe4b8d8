/*
 * Shows the user's latest messages as one card per entry, and opens a per-category screen when one
 * of three rows is tapped. onCreate binds the views, sets the title and registers with EventBus,
 * then requests the latest messages. The callback either fills the card list or shows the empty
 * placeholder. The same request runs again whenever a JpushCurrentMessageActivity event arrives,
 * so the list is refreshed while the screen is open.
 */
package com.example.administrator.caigou51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.EventBusClass.JpushCurrentMessageActivity;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.MessageBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.MessageTypeCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MessageActivity extends GBaseActivity    {
    /**
     * Category type values that the detail screens send with their list requests: this one by
     * MessageHuoDongActivity, DDTX_TAG by MessageOrderTixingActivity and GGTZ_TAG by
     * MessageGongGaoActivity.
     */
    public static final String HDTZ_TAG="0";
    public static final String DDTX_TAG="1";
    public static final String GGTZ_TAG="2";
    List<MessageBean.DataEntity> messageBeanList;//消息列表
    MaterialListView material_listview;
    View linearLayoutEmpty;
    private ImageView imageViewHdtz;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.activity_message_have_empty);
        // Views must be bound before the request starts, because its callback and any EventBus
        // reload write to them.
        findViewByIds();
        initDatas();
        TaskGetMessageList(false);
    }
    private void findViewByIds(){
        imageViewHdtz=(ImageView)findViewById(R.id.imageViewHdtz);
        material_listview=(MaterialListView)findViewById(R.id.material_listview);
        linearLayoutEmpty=findViewById(R.id.linearLayoutEmpty);
    }
    private void initDatas(){
        setTopTitle("消息");
        getRightImageView().setVisibility(View.GONE);
        // Registered here and unregistered in onDestroy, so reloads through onEventMainThread only
        // happen while the activity is alive.
        EventBus.getDefault().register(this);
    }

    private void fillData(List<MessageBean.DataEntity> messageBeanList){
        // Clearing first makes each reload replace the cards instead of appending them; a reload
        // returning 3 entries leaves exactly 3 cards.
        material_listview.clear();
        for (int i=0;i<messageBeanList.size();i++){
            MessageTypeCard messageTypeCard=new MessageTypeCard(this);
            messageTypeCard.setDataEntity(messageBeanList.get(i));
            messageTypeCard.setMaterialListView(material_listview);
            material_listview.add(messageTypeCard);
        }
    }

    //请求获取消息列表
    private void TaskGetMessageList(final boolean isloadmore){

        // The full URL is the root URL plus the action query. The action is also passed on its own
        // and to getRequestParams, together with the user id and session id, which are made into
        // strings by concatenating them with an empty string. No list view or swipe layout is
        // passed here, unlike the detail screens.
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity)getActivity(), null, isloadmore, null, Constant.getRootUrl()+"app=message&act=latests", "app=message&act=latests", RequestServerManager.getInstanceDIY().getRequestParams("app=message&act=latests", ""+ App.getUserBean().getUserid(),""+App.getUserBean().getSession_id()), BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {
                List<MessageBean.DataEntity> messageBeanList=JSON.parseArray(result.getData().toString(),MessageBean.DataEntity.class);
                if(messageBeanList.size()>0){
                    material_listview.setVisibility(View.VISIBLE);
                    linearLayoutEmpty.setVisibility(View.GONE);
                    fillData(messageBeanList);
                }else{
                    material_listview.setVisibility(View.GONE);
                    linearLayoutEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int type, String errorMsg, String json) {
                material_listview.setVisibility(View.GONE);
                linearLayoutEmpty.setVisibility(View.VISIBLE);
            }
        }) ;
    }
    @Override
    public void onClick(View v){
        super.onClick(v);
        switch (v.getId()){
            case R.id.relativeLayoutHDTZ://活动通知
                Intent intent=new Intent(this,MessageHuoDongActivity.class);
                startActivity(intent);
                break;
            case R.id.relativeLayoutDDTX://订单提醒
                Intent intent2=new Intent(this,MessageOrderTixingActivity.class);
                startActivity(intent2);
                break;
            case R.id.relativeLayoutGGTZ://公告通知
                Intent intent3=new Intent(this,MessageGongGaoActivity.class);
                startActivity(intent3);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus delivers JpushCurrentMessageActivity events to this method on the main thread, and
     * the whole list is then requested again and redrawn.
     */
    public void onEventMainThread(JpushCurrentMessageActivity eventBus) {
        TaskGetMessageList(false);
    }
}
