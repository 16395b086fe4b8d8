/*
 * A product page fragment with three tabs: the manual, trade records and related goods. All three
 * share one MaterialListView and one empty-state layout. The current tab is marked by which
 * underline view is VISIBLE, and changeTextViewColor leaves exactly one of them visible. Each
 * tab's server reply is kept in a field. A tab click redraws from that field, and it sends a
 * request only while the field is null. Replies that arrive while another tab is selected are
 * stored but not drawn. Every onCreateView selects the manual tab and requests the manual again.
 */
package com.example.administrator.caigou51.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.bean.GoodsBean;
import com.example.administrator.caigou51.bean.GoodsSayBean;
import com.example.administrator.caigou51.bean.TradeBean;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.basic.SuperDIYSwipeRefreshLayout;
import com.example.administrator.caigou51.recyclerCard.card.GoodsSayBooksCard;
import com.example.administrator.caigou51.recyclerCard.card.TradeRecordCard;
import com.example.administrator.caigou51.recyclerCard.card.ZhuangQuCard2;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import java.util.List;

/**
 * ValidFragment is suppressed because the class takes its item id through a constructor argument;
 * the constructor also keeps it in the fragment arguments, for the no-argument re-creation.
 */
@SuppressLint("ValidFragment")
public class SayBooksFragment extends BaseFragment  implements View.OnClickListener{
    /**
     * 填充整个布局的容器
     */
    private View holderView;

    /**
     * 商品Id
     */
    private String itemid;

    /**
     * Tab labels; onClick tells them apart by view id, and changeTextViewColor paints the chosen
     * one green and the rest grey.
     */
    private TextView textViewShuoMingShu,textViewJiaoYi,textViewGuanlian;

    /**
     * 是否缩放过
     */
    private boolean isScaled;

    /**
     * The one list shared by all tabs; every path that draws a tab clears it first, so cards from
     * two tabs never mix.
     */
    private MaterialListView materialListView;

    /**
     * Empty-state layout, shown while the selected tab's list is empty or is still being fetched.
     */
    private LinearLayout linearLayoutEmpty;

    /**
     * Cached manual reply; it stays null until a request succeeds, and onClick uses null to decide
     * whether to send a new request.
     */
    private GoodsSayBean goodsSayBean;

    /**
     * Null means not fetched yet, and an empty list means fetched with no rows; both show the
     * empty layout, but only null makes a tab click send a request.
     */
    private List<TradeBean>tradeBeanList;

    /**
     * Cached related goods, with the same null-versus-empty rule as tradeBeanList.
     */
    private List<GoodsBean>goodsBeanList;

    /**
     * Tab underlines; the reply callbacks read their visibility to learn which tab is current when
     * the reply arrives.
     */
    private View viewShuoMingShuLine,viewJiaoYiLine,viewGuanLianLine;

    /**
     * Used only to supply the page size and page number for the trade request; pull-to-refresh is
     * switched off in onCreateView.
     */
    private SuperDIYSwipeRefreshLayout superDIYSwipeRefreshLayout;
    /**
     * Stores itemid both in the field and in the arguments, so a later no-argument re-creation can
     * recover it.
     */
    public SayBooksFragment(String itemid) {
        this.itemid=itemid;
        setArguments(new Bundle());
        getArguments().putString("itemid", itemid);
    }

    /**
     * The system re-creates the fragment with this constructor; onCreateView reads itemid back
     * from the arguments.
     */
    public SayBooksFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up and listeners set only on the first call; a reused holderView keeps
        // them.
        if (holderView == null) {
            holderView = inflater.inflate(R.layout.fragment_say_book, container, false);
            textViewShuoMingShu= (TextView) holderView.findViewById(R.id.textViewShuoMingShu);
            textViewShuoMingShu.setOnClickListener(this);
            textViewJiaoYi= (TextView) holderView.findViewById(R.id.textViewJiaoYi);
            textViewJiaoYi.setOnClickListener(this);
            textViewGuanlian= (TextView) holderView.findViewById(R.id.textViewGuanlian);
            textViewGuanlian.setOnClickListener(this);
            linearLayoutEmpty= (LinearLayout) holderView.findViewById(R.id.linearLayoutEmpty);
            viewShuoMingShuLine=holderView.findViewById(R.id.viewShuoMingShuLine);
            viewJiaoYiLine=holderView.findViewById(R.id.viewJiaoYiLine);
            viewGuanLianLine=holderView.findViewById(R.id.viewGuanLianLine);
            materialListView= (MaterialListView) holderView.findViewById(R.id.materialListView);
            superDIYSwipeRefreshLayout= (SuperDIYSwipeRefreshLayout) holderView.findViewById(R.id.SuperDIYSwipeRefreshLayout);
            // Refresh is disabled, but the layout's page counters are still read when the trade
            // request is built.
            superDIYSwipeRefreshLayout.setCanRefresh(false);
            // Restores itemid from the arguments; a fragment built by the no-argument constructor
            // has no other source for it.
            if (getArguments() != null) {
                itemid = getArguments().getString("itemid");
            }
        }
        // A view can have only one parent, and Android throws IllegalStateException when one that
        // still has a parent is added again, so the reused view is first detached from its old
        // container.
        ViewGroup parent = (ViewGroup) holderView.getParent();
        if (parent != null) {
            parent.removeView(holderView);
        }
        // isScaled keeps the scaling to the first pass, because a reused view has already been
        // scaled.
        if (!isScaled) {
            AbViewUtil.scaleContentView((ViewGroup) holderView);
            isScaled = true;
        }
        // This runs on every onCreateView, including when holderView is reused. It clears the
        // list, selects the manual tab, then requests the manual, whose card is then drawn.
        initDatas();
        //请求说明书
        TaskGetGoodsSay();
        return holderView;
    }

    /**
     * Selecting the manual tab here makes the manual reply's visibility check pass, so the first
     * reply is drawn.
     */
    protected void initDatas(){
        materialListView.clear();
        linearLayoutEmpty.setVisibility(View.GONE);
        changeTextViewColor(textViewShuoMingShu,viewShuoMingShuLine);
    }

    /**
     * 填充数据
     * @param goodsSayBean
     */
    protected void fillArrayInListView(GoodsSayBean goodsSayBean) {
        // The whole manual is drawn as a single card.
        GoodsSayBooksCard goodsSayBooksCard=new GoodsSayBooksCard(getActivity());
        goodsSayBooksCard.setGoodsSayBean(goodsSayBean);
        materialListView.add(goodsSayBooksCard);
    }

    //接口请求获取说明书
    private void TaskGetGoodsSay() {
        // Sends the manual request for itemid with no refresh layout. Failures are handled by the
        // empty onFail, so nothing on screen changes then.
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity) getActivity(),materialListView, false, null, Constant.getRootUrl() + "app=goods&act=specification", "app=goods&act=specification", RequestServerManager.getInstanceDIY().getRequestParams("app=goods&act=specification",itemid), BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The data is parsed and cached before the tab check, so the later tab click can
                // draw it without a request.
                goodsSayBean= JSON.parseObject(result.getData().toString(),GoodsSayBean.class);
                // While another tab is shown, the reply is only kept for later. Each tab's reply
                // draws its tab afresh, so a tab tapped twice draws once.
                if(viewShuoMingShuLine.getVisibility()!=View.VISIBLE){
                    return;
                }
                // Clearing first keeps one manual card even if the list already held one, for
                // example when two requests were sent.
                materialListView.clear();
                linearLayoutEmpty.setVisibility(View.GONE);
                fillArrayInListView(goodsSayBean);
            }

            // On failure goodsSayBean stays null, so the next tap on the manual tab requests it
            // again.
            @Override
            public void onFail(int type, String errorMsg, String json) {

            }
        });
    }

    //接口请求交易记录
    private void TaskGetTradeBean(final boolean isLoadMore) {
        // Builds the page parameters from superDIYSwipeRefreshLayout. The shown call passes
        // isLoadMore false, and each reply replaces the list rather than adding to it.
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity) getActivity(),materialListView, false, superDIYSwipeRefreshLayout, Constant.getRootUrl() + "app=goods&act=order_list", "app=goods&act=order_list", RequestServerManager.getInstanceDIY().getRequestParams("app=goods&act=order_list",superDIYSwipeRefreshLayout.getPageSize()+"",superDIYSwipeRefreshLayout.getPage(isLoadMore)+"",itemid), BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // With null data nothing is stored, so tradeBeanList stays null and the next tap
                // on the tab asks again.
                if(result.getData()!=null){
                    tradeBeanList= JSON.parseArray(result.getData().toString(),TradeBean.class);
                    if(viewJiaoYiLine.getVisibility()!=View.VISIBLE){
                        return;
                    }
                    materialListView.clear();
                    // Since && binds tighter than ||, this is true exactly when the list is null
                    // or empty.
                    if(tradeBeanList!=null&&tradeBeanList.size()==0||tradeBeanList==null){
                        linearLayoutEmpty.setVisibility(View.VISIBLE);
                    }else {
                        linearLayoutEmpty.setVisibility(View.GONE);
                    }
                    // The null check in the loop condition lets a null list draw nothing without a
                    // separate branch.
                    for (int i=0;tradeBeanList!=null&&i<tradeBeanList.size();i++){
                        TradeRecordCard tradeRecordCard=new TradeRecordCard(getActivity());
                        tradeRecordCard.setTradeBean(tradeBeanList.get(i));
                        // Only the card for index 0 is marked as first.
                        if(i==0){
                            tradeRecordCard.setFirst(true);
                        }
                        materialListView.add(tradeRecordCard);
                    }
                }
            }

            @Override
            public void onFail(int type, String errorMsg, String json) {

            }
        });
    }

    //接口请求关联商品
    private void TaskGetGuanLianGoods() {
        // Same flow as the trade request, but without page parameters and without a refresh
        // layout.
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity) getActivity(),materialListView,false, null, Constant.getRootUrl() + "app=goods&act=related_goods", "app=goods&act=related_goods", RequestServerManager.getInstanceDIY().getRequestParams("app=goods&act=related_goods",itemid), BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if(result.getData()!=null){
                    goodsBeanList= JSON.parseArray(result.getData().toString(),GoodsBean.class);
                    if(viewGuanLianLine.getVisibility()!=View.VISIBLE){
                        return;
                    }
                    materialListView.clear();
                    // True when goodsBeanList is null or empty, as in the trade reply.
                    if(goodsBeanList!=null&&goodsBeanList.size()==0||goodsBeanList==null){
                        linearLayoutEmpty.setVisibility(View.VISIBLE);
                    }else {
                        linearLayoutEmpty.setVisibility(View.GONE);
                    }
                    for (int i=0;goodsBeanList!=null&&i<goodsBeanList.size();i++){
                        ZhuangQuCard2  zhuangQuCard2=new ZhuangQuCard2(getActivity());
                        zhuangQuCard2.setGoodsBean(goodsBeanList.get(i));
                        materialListView.add(zhuangQuCard2);
                    }
                }
            }

            @Override
            public void onFail(int type, String errorMsg, String json) {

            }
        });
    }

    //点击时候修改字体颜色和下标线
    private void changeTextViewColor(TextView textView,View viewLine){
        // All three labels and lines are reset before the chosen one is highlighted, so exactly
        // one underline ends up VISIBLE. INVISIBLE keeps the line's space, so the tab row does not
        // shift.
        textViewJiaoYi.setTextColor(getResources().getColor(R.color.color_666666));
        textViewGuanlian.setTextColor(getResources().getColor(R.color.color_666666));
        textViewShuoMingShu.setTextColor(getResources().getColor(R.color.color_666666));
        viewGuanLianLine.setVisibility(View.INVISIBLE);
        viewJiaoYiLine.setVisibility(View.INVISIBLE);
        viewShuoMingShuLine.setVisibility(View.INVISIBLE);
        textView.setTextColor(getResources().getColor(R.color.color_1ca146));
        viewLine.setVisibility(View.VISIBLE);
    }

    /**
     * Each branch clears the list and selects its tab, then draws from the cached field or, if
     * that field is null, shows the empty layout and sends a request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewShuoMingShu:
                materialListView.clear();
                changeTextViewColor(textViewShuoMingShu,viewShuoMingShuLine);
                // The empty layout stays up until the reply arrives; that reply hides it and draws
                // the card.
                if(goodsSayBean==null){
                    linearLayoutEmpty.setVisibility(View.VISIBLE);
                    TaskGetGoodsSay();
                }else {
                    linearLayoutEmpty.setVisibility(View.GONE);
                    GoodsSayBooksCard  goodsSayBooksCard=new GoodsSayBooksCard(getActivity());
                    goodsSayBooksCard.setGoodsSayBean(goodsSayBean);
                    materialListView.add(goodsSayBooksCard);
                }

                break;
            case R.id.textViewJiaoYi:
                materialListView.clear();
                changeTextViewColor(textViewJiaoYi,viewJiaoYiLine);
                if(tradeBeanList==null){
                    linearLayoutEmpty.setVisibility(View.VISIBLE);
                    //请求交易记录
                    TaskGetTradeBean(false);
                }else {
                    // A cached empty list shows the empty layout without asking the server again.
                    if(tradeBeanList.size()==0){
                        linearLayoutEmpty.setVisibility(View.VISIBLE);
                    }else {
                        linearLayoutEmpty.setVisibility(View.GONE);
                    }
                    for (TradeBean tradeBean:tradeBeanList){
                        TradeRecordCard tradeRecordCard=new TradeRecordCard(getActivity());
                        tradeRecordCard.setTradeBean(tradeBean);
                        // Comparing by reference with element 0 marks the first card, as i==0 does
                        // in TaskGetTradeBean.
                        tradeRecordCard.setFirst(tradeBean==tradeBeanList.get(0));
                        materialListView.add(tradeRecordCard);
                    }
                }
                break;
            case R.id.textViewGuanlian:
                changeTextViewColor(textViewGuanlian,viewGuanLianLine);
                materialListView.clear();
                // Related goods are cached and redrawn just like the trade records, but without
                // the first-card flag.
                if(goodsBeanList==null){
                    linearLayoutEmpty.setVisibility(View.VISIBLE);
                    TaskGetGuanLianGoods();
                }else {
                    if(goodsBeanList.size()==0){
                        linearLayoutEmpty.setVisibility(View.VISIBLE);
                    }else {
                        linearLayoutEmpty.setVisibility(View.GONE);
                    }
                    for (GoodsBean goodsBean:goodsBeanList){
                        ZhuangQuCard2  zhuangQuCard2=new ZhuangQuCard2(getActivity());
                        zhuangQuCard2.setGoodsBean(goodsBean);
                        materialListView.add(zhuangQuCard2);
                    }
                }
                break;
            default:
                break;
        }
    }
}
