/*
 * Shows the detail of one goods item as a single card in a MaterialListView. When the view is
 * first created, it reads the item ID from the arguments and sends the goods_info request with it.
 * A reply is parsed into a GoodsDetailBean, posted on EventBus and shown as a card, while a failed
 * request opens MainActivity instead. While registered on EventBus, each UpdateShopCarRedCount
 * event redraws the list.
 */
package com.example.administrator.caigou51.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.EventBusClass.UpdateGoodsDetail;
import com.example.administrator.caigou51.EventBusClass.UpdateShopCarRedCount;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.bean.GoodsDetailBean;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.GoodsDetailCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import de.greenrobot.event.EventBus;

/**
 * Lint's ValidFragment check is suppressed because of the one-argument constructor; the item ID
 * needed after re-creation is kept in the arguments Bundle, not only in the field.
 */
@SuppressLint("ValidFragment")
public class GoodsInfoFragment extends BaseFragment implements View.OnClickListener {
    private MaterialListView material_listview;
    private View holderView;
    private boolean isScaled = false;
    /**
     * Goods ID sent with the request; on a fragment built with the no-argument constructor it
     * stays null until onCreateView copies it from the arguments.
     */
    private String itemID;


    public GoodsInfoFragment() {
    }

    /**
     * This constructor sets itemID, the goods ID sent with the goods_info request, and keeps it in
     * the arguments, from which onCreateView reads it back when the system re-creates the
     * fragment with the no-argument constructor.
     */
    public GoodsInfoFragment(String itemID) {
        this.itemID = itemID;
        // getArguments() returns null until setArguments has been called, so the empty Bundle is
        // set first for the next line to write into.
        setArguments(new Bundle());
        getArguments().putString("itemID", itemID);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, the detail request sent and EventBus registration made only on the
        // first call; later calls reuse the cached holderView, and onDestroy unregisters.
        if (holderView == null) {
            EventBus.getDefault().register(this);
            holderView = inflater.inflate(R.layout.fragment_goods_info, container, false);
            material_listview = (MaterialListView) holderView.findViewById(R.id.material_listview);

            initDatas();
            // Read before TaskGetGoodsDetail, because that request sends itemID and a re-created
            // fragment would otherwise send null.
            if (getArguments() != null) {
                itemID = getArguments().getString("itemID");
            }
            // Runs only after material_listview is found, because the request is given that list
            // and the success path adds the card to it.
            TaskGetGoodsDetail();
        }

        // A view can have only one parent, so the cached view is detached from an earlier
        // container before it is returned again; adding it while still attached would throw.
        ViewGroup parent = (ViewGroup) holderView.getParent();
        if (parent != null) {
            parent.removeView(holderView);
        }
        // isScaled keeps the cached view from being scaled a second time when onCreateView runs
        // again.
        if (!isScaled) {
            AbViewUtil.scaleContentView((ViewGroup) holderView);
            isScaled = true;
        }
        return holderView;
    }


    private void TaskGetGoodsDetail() {
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity) getActivity(),
                material_listview, false, null, Constant.getRootUrl() + "app=goods&act=goods_info", "app=goods&act=goods_info",
                RequestServerManager.getInstanceDIY().getRequestParams("app=goods&act=goods_info",itemID), BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // The data part of the reply is turned back into JSON text and parsed into
                        // GoodsDetailBean, which is also kept in the field.
                        goodsDetailBean = JSON.parseObject(result.getData().toString(), GoodsDetailBean.class);
                        // Hands the parsed bean to EventBus subscribers; this fragment has no
                        // handler for UpdateGoodsDetail itself.
                        EventBus.getDefault().post(new UpdateGoodsDetail(goodsDetailBean));
                        fillArrayInListView(goodsDetailBean);
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {
                        // Any failure leaves the page without a card and opens MainActivity
                        // instead.
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                    }
                });
    }

    protected void initDatas() {

    }

    GoodsDetailBean goodsDetailBean;
    /**
     * Each call appends one more card at the end of the list; the card is also given the list it
     * lives in.
     */
    protected void fillArrayInListView(GoodsDetailBean goodsDetailBean) {
        GoodsDetailCard goodsDetailCard = new GoodsDetailCard(getActivity());
        goodsDetailCard.setGoodsDetailBean(goodsDetailBean);
        goodsDetailCard.setMaterialListviewMain(material_listview);
        material_listview.add(goodsDetailCard);
    }


    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    private boolean isCanTouchMove = false;



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name, so the adapter
     * can be told to redraw every row directly.
     */
    public void onEventMainThread(UpdateShopCarRedCount updateShopCarRedCount) {
        material_listview.getAdapter().notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the single register call made in the first onCreateView, so the bus stops
        // delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


}
