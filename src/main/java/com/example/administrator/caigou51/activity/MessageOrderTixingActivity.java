/*
 * Lists order reminders page by page as cards, inside the swipe layout used for pulling to refresh
 * and pushing to load more. onCreate binds the views and attaches both listeners, sets the title,
 * then fetches the first page. A pull fetches the first page again, and a push fetches the
 * following page. Every request sends DDTX_TAG as its category. Parsed entries are passed to
 * fillAraayList, which starts the list over for a fresh load and adds to it for load-more.
 */
package com.example.administrator.caigou51.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.MessageDetailBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.basic.SuperDIYSwipeRefreshLayout;
import com.example.administrator.caigou51.recyclerCard.card.DingDanTingXingCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import java.util.List;

public class MessageOrderTixingActivity extends    GBaseActivity{
    MaterialListView material_listview;
    SuperDIYSwipeRefreshLayout superSwipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.template_super_diyswiperefresh_materiallistview);
        findViewByIds();
        initDatas();
        // The initial request depends on superSwipeRefresh already being bound, since the page
        // size and the fresh-load page come from it.
        TaskGetMessageList(false,MessageActivity.DDTX_TAG,""+superSwipeRefresh.getPageSize(),""+superSwipeRefresh.getPage(false));
    }
    private void findViewByIds(){
        material_listview = (MaterialListView) findViewById(R.id.listview);
        superSwipeRefresh=(SuperDIYSwipeRefreshLayout) findViewById(R.id.superSwipeRefresh);
        superSwipeRefresh.setOnPullRefreshListener(new SuperDIYSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh behaves like the first load: page from getPage(false), and the cards
                // are replaced by the reply.
                TaskGetMessageList(false,MessageActivity.DDTX_TAG,""+superSwipeRefresh.getPageSize(),""+superSwipeRefresh.getPage(false));
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        superSwipeRefresh.setOnPushLoadMoreListener(new SuperDIYSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more fetches the page from getPage(true) and keeps the existing cards,
                // adding the new ones at the end.
                TaskGetMessageList(true,MessageActivity.DDTX_TAG,""+superSwipeRefresh.getPageSize(),""+superSwipeRefresh.getPage(true));
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
    }
    private void fillAraayList(boolean isload,List<MessageDetailBean.DataEntity> list){
        // Only a fresh load clears the list; with isload true, 8 shown cards plus 8 received make
        // 16.
        if(!isload){
            material_listview.clear();
        }
        for (int j=0;j<list.size();j++){
            DingDanTingXingCard dingDanTingXingCard=new DingDanTingXingCard(this);
            dingDanTingXingCard.setDataEntity(list.get(j));
            material_listview.add(dingDanTingXingCard);
        }
    }
    private void initDatas(){
        setTopTitle("订单提醒");
        getRightImageView().setVisibility(View.GONE);
    }
    //请求获取消息列表
    private void TaskGetMessageList(final boolean isloadmore,String type,String pageSize,String page){

        // Parameters are the action, the category tag, user id, session id, page size and page, in
        // that order. The list view and swipe layout are also given to the request manager, and
        // isloadmore stays final so that the callback can read it.
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity)getActivity(), material_listview, isloadmore, superSwipeRefresh, Constant.getRootUrl()+"app=message&act=list", "app=message&act=list", RequestServerManager.getInstanceDIY().getRequestParams("app=message&act=list", type, ""+ App.getUserBean().getUserid(),""+App.getUserBean().getSession_id(),pageSize,page), BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {
                // The response data is converted back to text and parsed as a JSON array of detail
                // entries, one card per entry.
                List<MessageDetailBean.DataEntity> messageDetailBeanList=JSON.parseArray(result.getData().toString(),MessageDetailBean.DataEntity.class);
               fillAraayList(isloadmore,messageDetailBeanList);
            }

            @Override
            public void onFail(int type, String errorMsg, String json) {
            }
        }) ;
    }
    @Override
    public void onClick(View v){
        super.onClick(v);
    }
}
