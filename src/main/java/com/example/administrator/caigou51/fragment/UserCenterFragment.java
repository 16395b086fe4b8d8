/*
 * Shows the logged-in user's centre page as one card in a MaterialListView and refreshes it from
 * the server. The view is inflated once and cached in holderView, so later onCreateView calls
 * detach and return the same view. When App holds a user and the fragment is first created or
 * becomes visible, TaskUpdatOrderCount sends the order statistics request. On success the response
 * data is parsed into a UserCenterOtherBean, and fillArrayInListView either adds the card or
 * updates it and refreshes the adapter. The fragment listens on the default EventBus from first
 * inflation until onDestroy and redraws the list on each UpdateShopCarFragment event.
 */
package com.example.administrator.caigou51.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.EventBusClass.UpdateShopCarFragment;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.bean.UserCenterOtherBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.UserCenterCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import de.greenrobot.event.EventBus;

/**
 * 个人中心Fragment
 */
public class UserCenterFragment extends BaseFragment {
    /**
     * Root view, built once and reused when the fragment's view is recreated, so the list and its
     * card survive those recreations.
     */
    private View holderView;

    private MaterialListView material_listview;

    /**
     * Ensures the cached view is passed to AbViewUtil.scaleContentView only on the first
     * onCreateView call.
     */
    private boolean isScaled = false;

    RelativeLayout mTopbar;

    /**
     * Null until the first successful statistics response, then kept and updated in place.
     */
    UserCenterCard userCenterCard;//卡片

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (holderView == null) {
            holderView = inflater.inflate(R.layout.template_materiallistview_layout, container, false);
            material_listview = (MaterialListView) holderView.findViewById(R.id.material_listview);
            mTopbar = (RelativeLayout) holderView.findViewById(R.id.topbar);
            // Registration happens only with the first inflation, matching the single unregister
            // in onDestroy; greenrobot EventBus rejects a second registration of the same
            // subscriber.
            EventBus.getDefault().register(this);
            if(App.getUserBean()!= null){
                TaskUpdatOrderCount((GBaseActivity) getActivity());
            }
        }
        // A reused holderView may still be attached to the container of an earlier view, and a
        // view can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) holderView.getParent();
        if (parent != null) {
            parent.removeView(holderView);
        }
        if (!isScaled) {
            AbViewUtil.scaleContentView((ViewGroup) holderView);
            isScaled = true;
        }
        return holderView;
    }


    protected void fillArrayInListView(UserCenterOtherBean userCenterOtherBean) {

        // The first result creates the card and adds it to the list; later results swap the bean
        // into the existing card and notify the adapter, so there is never a second card.
        if (userCenterCard == null) {
            userCenterCard = new UserCenterCard(getActivity());
            userCenterCard.setUserCenterOtherBean(userCenterOtherBean);
            material_listview.add(userCenterCard);
        } else {
            userCenterCard.setUserCenterOtherBean(userCenterOtherBean);
            material_listview.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted UpdateShopCarFragment; it only
     * redraws the current items and sends no request.
     */
    public void onEventMainThread(UpdateShopCarFragment updateShopCarFragment) {
        material_listview.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the statistics each time the page becomes visible to a logged-in user. With no
        // stored user nothing is sent, because the request needs the user id and session id.
        if (isVisibleToUser && App.getUserBean() != null) {
            TaskUpdatOrderCount((GBaseActivity) getActivity());
        }
    }

    /**
     * 刷新订单数量
     */
    private void TaskUpdatOrderCount(final GBaseActivity gBaseActivity) {
        // One action string serves as the URL suffix, the request identifier and the parameter
        // key. The user id and session id come from App, so App.getUserBean() must be non-null
        // when this runs.
        RequestServerManager.getInstanceDIY().handleMethodDIY(gBaseActivity, material_listview, false, null, Constant.getRootUrl() + "app=order&act=statistics_and_settings", "app=order&act=statistics_and_settings", RequestServerManager.getInstanceDIY().getRequestParams("app=order&act=statistics_and_settings", App.getUserBean().getUserid(), App.getUserBean().getSession_id()), BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The response data object is turned back into JSON text and then parsed as
                // UserCenterOtherBean.
                UserCenterOtherBean userCenterOtherBean = JSON.parseObject(result.getData().toString(), UserCenterOtherBean.class);
                fillArrayInListView(userCenterOtherBean);
            }

            @Override
            public void onFail(int errorCode, String errorMsg, String requestIdentify) {

            }
        });
    }
}
