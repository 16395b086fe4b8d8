/*
 * Shows a two-pane category browser. The left list holds first-level categories with the first one
 * marked selected, and the right list, in two columns, holds the second-level categories whose
 * parent id matches that first entry. The categories are fetched when the view is first built, and
 * again from setUserVisibleHint while no response has succeeded. Each left card receives both
 * lists and the whole category data. Tapping the top bar opens SearchActivity.
 */
package com.example.administrator.caigou51.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.activity.SearchActivity;
import com.example.administrator.caigou51.bean.CategoryBean;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.SortLeftCard;
import com.example.administrator.caigou51.recyclerCard.card.SortRightCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

public class SortFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated once and reused, so the fetch in onCreateView also runs only on that first
     * inflation.
     */
    private View holderView;
    private boolean isScaled = false;
    private MaterialListView materialListViewLeft;
    private MaterialListView materialListViewRight;
    private CategoryBean categoryBean;
    private RelativeLayout relativeLayout_top;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (holderView == null) {

            holderView = inflater.inflate(R.layout.fragment_sort, container,
                    false);
            materialListViewLeft = (MaterialListView) holderView
                    .findViewById(R.id.materialListViewLeft);
            materialListViewRight = (MaterialListView) holderView
                    .findViewById(R.id.materialListViewRight);
            relativeLayout_top = (RelativeLayout) holderView.findViewById(R.id.relativeLayout_top);
            relativeLayout_top.setOnClickListener(this);
            initView();
            TaskGetMainData(false);
        }
        // The same view tree is returned on every call, so it is detached from any earlier parent
        // first.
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

    private void initView() {
        // Lays out the right list's cards in two columns.
        materialListViewRight.setColumnLayout(2);
    }

    /**
     * 展示listview
     *
     * @param listBean
     */
    private void fillArrayInListView(CategoryBean listBean) {
        // Cards are appended without clearing; the fetch callback clears both lists before calling
        // this.
        for (int i = 0; i < listBean.getFirstcat().size(); i++) {
            SortLeftCard sortLeftCard = new SortLeftCard(getActivity());
            sortLeftCard.setFirstcatEntity(listBean.getFirstcat().get(i));
            sortLeftCard.setMaterialListViewRight(materialListViewRight);
            sortLeftCard.setCategoryBean(listBean);
            if (i == 0) {
                sortLeftCard.setSelectEd(true);
            } else {
                sortLeftCard.setSelectEd(false);
            }
            sortLeftCard.setMaterialListView(materialListViewLeft);
            materialListViewLeft.add(sortLeftCard);
        }
        // At the start, the right list shows only second-level entries whose parentid equals the
        // catid of the first first-level entry. Example: first-level ids 1 and 2 with second-level
        // parents 1, 2, 1 add two right cards. Each match is copied into a new SecondcatEntity
        // holding its catid, catname and parentid.
        for (int i = 0; i < listBean.getSecondcat().size(); i++) {
            if (listBean.getFirstcat().get(0).getCatid().equals(listBean.getSecondcat().get(i).getParentid())) {
                CategoryBean.SecondcatEntity secondcatEntity = new CategoryBean.SecondcatEntity();
                secondcatEntity.setCatid(listBean.getSecondcat().get(i).getCatid());
                secondcatEntity.setCatname(listBean.getSecondcat().get(i).getCatname());
                secondcatEntity.setParentid(listBean.getSecondcat().get(i).getParentid());
                SortRightCard sortRightCard = new SortRightCard(getActivity());
                sortRightCard.setSecondcatEntity(secondcatEntity);
                materialListViewRight.add(sortRightCard);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_top:
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    /**
     * 获取所有分类
     */
    private void TaskGetMainData(boolean isloadmore) {
        // Sends no user data, and materialListViewLeft is passed to the request manager. A failure
        // leaves categoryBean null, so the next setUserVisibleHint call fetches again.
        RequestServerManager.getInstanceDIY().handleMethodDIY(
                (GBaseActivity) getActivity(),
                materialListViewLeft,
                isloadmore,
                null,
                Constant.getRootUrl() + "app=category&act=cat_list",
                "app=category&act=cat_list",
                RequestServerManager.getInstanceDIY().getRequestParams(
                        "app=category&act=cat_list"),
                BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // categoryBean stays null until a response succeeds. Both lists are
                        // cleared first, since the request may go out twice (onCreateView and
                        // setUserVisibleHint) before the first reply arrives.
                        categoryBean = JSON.parseObject(result.getData().toString(), CategoryBean.class);
                        materialListViewLeft.clear();
                        materialListViewRight.clear();
                        fillArrayInListView(categoryBean);
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {

                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change, whether the page is shown or hidden, and fetches only
        // while no response has succeeded.
        if (categoryBean == null) {
            TaskGetMainData(false);
        }

    }
}
