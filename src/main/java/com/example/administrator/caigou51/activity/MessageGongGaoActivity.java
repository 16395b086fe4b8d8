/*
 * Lists announcements page by page as cards, inside the pull-to-refresh and push-to-load-more
 * layout. onCreate binds the views and listeners, sets the title and asks for the first page.
 * Pulling repeats the first-page request, and pushing asks for the next page. Every request
 * carries category GGTZ_TAG. The success callback hands the parsed entries to fillAraayList, which
 * replaces the cards on a fresh load and appends them when loading more.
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
import com.example.administrator.caigou51.recyclerCard.card.GongGaoTongZhiCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import java.util.List;

public class MessageGongGaoActivity extends    GBaseActivity{
    MaterialListView material_listview;
    SuperDIYSwipeRefreshLayout superSwipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.template_super_diyswiperefresh_materiallistview);
        findViewByIds();
        initDatas();
        // The first page is requested after the listeners are set, using the page size and the
        // page that getPage(false) reports for a fresh load.
        TaskGetMessageList(false,MessageActivity.GGTZ_TAG,""+superSwipeRefresh.getPageSize(),""+superSwipeRefresh.getPage(false));
    }
    private void findViewByIds(){
        material_listview = (MaterialListView) findViewById(R.id.listview);
        superSwipeRefresh=(SuperDIYSwipeRefreshLayout) findViewById(R.id.superSwipeRefresh);
        superSwipeRefresh.setOnPullRefreshListener(new SuperDIYSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads from the start: isloadmore is false, so the result
                // replaces all existing cards.
                TaskGetMessageList(false,MessageActivity.GGTZ_TAG,""+superSwipeRefresh.getPageSize(),""+superSwipeRefresh.getPage(false));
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
                // Load-more passes true both to getPage and to the request, so the entries from
                // the next page are appended below the existing cards.
                TaskGetMessageList(true,MessageActivity.GGTZ_TAG,""+superSwipeRefresh.getPageSize(),""+superSwipeRefresh.getPage(true));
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
        // On a fresh load the old cards are removed first; when loading more they are kept, so 10
        // cards plus a page of 10 gives 20.
        if(!isload){
            material_listview.clear();
        }
        for (int j=0;j<list.size();j++){
            GongGaoTongZhiCard gongGaoTongZhiCard=new GongGaoTongZhiCard(this);
            gongGaoTongZhiCard.setDataEntity(list.get(j));
            material_listview.add(gongGaoTongZhiCard);
        }

    }
    private void initDatas(){
        setTopTitle("公告通知");
        getRightImageView().setVisibility(View.GONE);
    }
    //请求获取消息列表
    private void TaskGetMessageList(final boolean isloadmore,String type,String pageSize,String page){

        // Parameters go in the order action, category type, user id, session id, page size, page.
        // Unlike MessageActivity, the list view and swipe layout are also handed to the request
        // manager.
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
