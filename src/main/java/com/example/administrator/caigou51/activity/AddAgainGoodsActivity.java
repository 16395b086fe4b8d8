/*
 * Screen that loads the user's out-of-stock registrations and shows one card for each row, or an
 * empty-state layout instead. onCreate binds the views before it sends the request, because the
 * callback shows, hides and fills them. On success the data array is parsed into NoGoodsBean rows.
 * A non-empty list shows the list view and rebuilds its cards; an empty list or a failed request
 * hides the list and shows the empty layout.
 */
package com.example.administrator.caigou51.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.NoGoodsBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.AddAgainGoodsCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import java.util.List;

/**
 * 缺货记录: the user's out-of-stock registrations (stockout_list), one AddAgainGoodsCard each; a
 * goods item that is back in stock can go to the cart from its card.
 */
public class AddAgainGoodsActivity extends GBaseActivity {

    MaterialListView material_listview;
    LinearLayout linearLayoutEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.activity_add_again_goods);
        findViewByIds();
        initDatas();
        TaskGetNoGoodsList(false);
    }

    private void findViewByIds() {
        material_listview = (MaterialListView) findViewById(R.id.material_listview);
        linearLayoutEmpty = (LinearLayout) findViewById(R.id.linearLayoutEmpty);
    }

    private void initDatas() {
        setTopTitle("缺货记录");
    }

    /**
     * Rebuilds the list from nothing. Clearing first means a repeated load replaces the cards
     * rather than adding to them. Each card gets this activity and its own NoGoodsBean, in the
     * order the server sent the rows.
     */
    private void fillArrayInListView(List<NoGoodsBean> noGoodsBeanList) {
        material_listview.clear();
        for (int i = 0; i < noGoodsBeanList.size(); i++) {
            AddAgainGoodsCard addAgainGoodsCard = new AddAgainGoodsCard(this);
            addAgainGoodsCard.setNoGoodsBean(noGoodsBeanList.get(i));
            material_listview.add(addAgainGoodsCard);
        }
    }

    private void TaskGetNoGoodsList(boolean isloadmore) {
        // material_listview goes in as the second argument, where AboutUsActivity passes null.
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity) getActivity(), material_listview, isloadmore, null,
                Constant.getRootUrl() + "app=goods&act=stockout_list",
                "app=goods&act=stockout_list", RequestServerManager.getInstanceDIY().getRequestParams(
                        "app=goods&act=stockout_list", App.getUserBean().getUserid(), App.getUserBean().getSession_id()),
                BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        List<NoGoodsBean> noGoodsBeanList = JSON.parseArray(result.getData().toString(), NoGoodsBean.class);
                        // Zero rows is handled like a failure: in both cases only the empty layout
                        // stays visible.
                        if (noGoodsBeanList.size() > 0) {
                            material_listview.setVisibility(View.VISIBLE);
                            linearLayoutEmpty.setVisibility(View.GONE);
                            fillArrayInListView(noGoodsBeanList);
                        } else {
                            material_listview.setVisibility(View.GONE);
                            linearLayoutEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {
                        // A failed request gets the same empty state as an empty list.
                        material_listview.setVisibility(View.GONE);
                        linearLayoutEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }
}
