/*
 * Lists activity notices page by page as cards, inside the swipe layout that supports pulling to
 * refresh and pushing to load more. onCreate wires the views and both listeners, sets the title,
 * then requests the first page. A pull asks for the first page again, and a push asks for the next
 * one. Each request is tagged with HDTZ_TAG. The parsed entries go to fillAraayList, which
 * rebuilds the list for a fresh load or extends it for load-more.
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
import com.example.administrator.caigou51.recyclerCard.card.HuoDongTongZhiCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import java.util.List;

public class MessageHuoDongActivity extends    GBaseActivity{
    MaterialListView material_listview;
    SuperDIYSwipeRefreshLayout superSwipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.template_super_diyswiperefresh_materiallistview);
        findViewByIds();
        initDatas();
        // Sent only after findViewByIds, because the page size and page number are read from the
        // swipe layout bound there.
        TaskGetMessageList(false,MessageActivity.HDTZ_TAG,""+superSwipeRefresh.getPageSize(),""+superSwipeRefresh.getPage(false));
    }
    private void findViewByIds(){
        material_listview = (MaterialListView) findViewById(R.id.listview);
        superSwipeRefresh=(SuperDIYSwipeRefreshLayout) findViewById(R.id.superSwipeRefresh);
        superSwipeRefresh.setOnPullRefreshListener(new SuperDIYSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing uses getPage(false) and isloadmore false, so the reply clears the
                // list before its cards are added.
                TaskGetMessageList(false,MessageActivity.HDTZ_TAG,""+superSwipeRefresh.getPageSize(),""+superSwipeRefresh.getPage(false));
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
                // Pushing past the end requests the page given by getPage(true), and the reply is
                // added after the cards already shown.
                TaskGetMessageList(true,MessageActivity.HDTZ_TAG,""+superSwipeRefresh.getPageSize(),""+superSwipeRefresh.getPage(true));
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
        // The isload flag decides between rebuilding and extending: false empties the list first,
        // true keeps it, so 5 shown plus 5 received leaves 10.
        if(!isload){
            material_listview.clear();
        }
        for (int j=0;j<list.size();j++){
            HuoDongTongZhiCard huoDongTongZhiCard=new HuoDongTongZhiCard(this);
            huoDongTongZhiCard.setDataEntity(list.get(j));
            material_listview.add(huoDongTongZhiCard);
        }

    }
    private void initDatas(){
        setTopTitle("活动通知");
        getRightImageView().setVisibility(View.GONE);
    }
    //请求获取消息列表
    private void TaskGetMessageList(final boolean isloadmore,String type,String pageSize,String page){

        // The category tag follows the action in the parameters, then the user id, session id,
        // page size and page; the list view and swipe layout are passed to the request manager as
        // well.
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity)getActivity(), material_listview, isloadmore, superSwipeRefresh, Constant.getRootUrl()+"app=message&act=list", "app=message&act=list", RequestServerManager.getInstanceDIY().getRequestParams("app=message&act=list", type, ""+ App.getUserBean().getUserid(),""+App.getUserBean().getSession_id(),pageSize,page), BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {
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
