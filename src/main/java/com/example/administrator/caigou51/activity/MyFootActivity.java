/*
 * Shows the footprint list held in App.getCollectBeanList() as selectable cards, and lets the user
 * delete selected entries or add them to the cart. onCreate binds the views, reads the shared list
 * and fills the card list with at most 30 cards, then registers with EventBus so
 * UpdateShopCarRedCount refreshes the bottom cart badge. The select-all icon toggles the check
 * flag on the beans the cards were built from. Delete edits the shared list, saves it and redraws.
 * Add-to-cart makes one DialogGoodsBuy.TaskAddCar call per checked bean. The static
 * TaskGetShopCarData reloads the cart from the server and posts the change events.
 */
package com.example.administrator.caigou51.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.EventBusClass.UpdateShopCarFragment;
import com.example.administrator.caigou51.EventBusClass.UpdateShopCarRedCount;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.CollectBean;
import com.example.administrator.caigou51.bean.ShopCarBean;
import com.example.administrator.caigou51.control.DialogGoodsBuy;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListAdapter;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.CollectGoodsCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;
import com.example.administrator.caigou51.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyFootActivity extends GBaseActivity {
    LinearLayout linearLayoutEmpty;
    MaterialListView material_listview;
    TextView textViewJoinCar;
    TextView textViewCancel;
    ImageView imageViewAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.activity_collect);
        findViewByIds();
        initDatas();
        // 获取足迹列表数据
        TaskGetCollectData(false);
        // Registration is paired with the unregister in onDestroy; without that the bus would keep
        // a reference to this activity and call onEventMainThread after it is destroyed.
        EventBus.getDefault().register(this);
    }

    /**
     * 实例化所有的id到View
     */
    private void findViewByIds() {
        material_listview = (MaterialListView) findViewById(R.id.material_listview);
        imageViewAll = (ImageView) findViewById(R.id.imageViewAll);
        imageViewAll.setOnClickListener(this);
        linearLayoutEmpty = (LinearLayout) findViewById(R.id.linearLayoutEmpty);
        // The empty-state layout is hidden here and nothing in this class shows it again, so an
        // empty list just renders no cards.
        linearLayoutEmpty.setVisibility(View.GONE);
        textViewCancel = (TextView) findViewById(R.id.textViewCancel);
        textViewCancel.setOnClickListener(this);
        textViewJoinCar = (TextView) findViewById(R.id.textViewJoinCar);
        textViewJoinCar.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        getBottomBarShowOtherActivity();
        setTopTitle("我的足迹");
        textViewCancel.setText("删除");
    }

    /**
     * Set from App.getCollectBeanList() on load. The select-all and add-to-cart handlers read
     * check flags from this list, while getCheckIDS reads them through the adapter's cards.
     */
    List<CollectBean> collectBeanList;
    /**
     * Starts false, so the first tap on imageViewAll checks everything.
     */
    private boolean isAllCheck;

    /**
     * 填充列表
     *
     * @param collectBeanList
     */
    private void fillArrayInListView(List<CollectBean> collectBeanList) {
        // Clears first so a redraw after deleting does not append duplicates. The loop still walks
        // the whole list, but only indexes 0 to 29 become cards, so 45 entries give 30 cards. Each
        // card also receives imageViewAll.
        material_listview.clear();
        for (int idx = 0; idx < collectBeanList.size(); idx++) {
            // 最多显示30条
            if (idx < 30) {
                CollectGoodsCard collectGoodsCard = new CollectGoodsCard(this);
                collectGoodsCard.setCollectBean(collectBeanList.get(idx));
                collectGoodsCard.setImageViewAll(imageViewAll);
                material_listview.add(collectGoodsCard);
            }
        }
    }

    /**
     * 获取足迹列表数据
     *
     * @param isloadmore 是否加载更多
     */
    private void TaskGetCollectData(final boolean isloadmore) {
        // No request is made here: the list comes from App's stored copy, and isloadmore is
        // ignored.
        collectBeanList = App.getCollectBeanList();
        fillArrayInListView(collectBeanList);
    }

    /**
     * 删除足迹数据
     *
     * @param ids
     */
    private void TaskDelCollectData(String ids) {
        // ids is the comma-joined string built by getCheckIDS, so "5,9" splits into "5" and "9".
        String[] split = ids.split(",");
        if (split.length > 0) {
            for (int j = 0; j < split.length; j++) {
                // Each id is compared against every stored entry's item id, and a matching entry
                // is removed from App's list in place before the list is saved and the cards are
                // rebuilt from it.
                for (int i = 0; i < App.getCollectBeanList().size(); i++) {
                    if (split[j].equals(App.getCollectBeanList().get(i).getItemid())) {
                        App.getCollectBeanList().remove(i);
                    }
                }
            }
            // Saving once after the loop persists all the removals together, and redrawing from
            // the same list keeps the screen in step with what was saved.
            App.saveCollectBeanList(App.getCollectBeanList());
            fillArrayInListView(App.getCollectBeanList());
        }
    }


    private String getCheckIDS() {
        String idString = "";
        // Casts each adapter item to CollectGoodsCard, which holds because fillArrayInListView
        // adds only that card type.
        MaterialListAdapter adapter = (MaterialListAdapter) material_listview.getAdapter();
        for (int i = 0; i < adapter.getAllList().size(); i++) {
            CollectGoodsCard collectGoodsCard = (CollectGoodsCard) adapter.getAllList().get(i);
            if (collectGoodsCard.getCollectBean().isCheck()) {
                // Collects the collect ids of checked cards. With ids 5 and 9 checked the loop
                // gives "5,9," and the trim below gives "5,9". With nothing checked the result
                // stays empty, which onClick treats as no selection.
                idString += collectGoodsCard.getCollectBean().getCollect_id() + ",";
            }
        }
        // The emptiness check keeps substring from being called with an end index of -1, which
        // would throw.
        if (!TextUtils.isEmpty(idString)) {
            idString = idString.substring(0, idString.length() - 1);
        }
        return idString;
    }

    /**
     * 获取购物车商品列表
     * 接口识别码
     * app=cart&act=cart_list
     *
     * @param isloadmore
     */
    public static void TaskGetShopCarData(final boolean isloadmore) {
        String keys = "app=cart&act=cart_list";
        // Being static, and passing null for the activity and view arguments, it needs no instance
        // of this screen; the request carries only the user id and session id.
        RequestServerManager.getInstanceDIY().handleMethodDIY(
                null, null,
                isloadmore,
                null,
                Constant.getRootUrl() + keys,
                keys,
                RequestServerManager.getInstanceDIY().getRequestParams(keys,
                        App.getUserBean().getUserid(), App.getUserBean().getSession_id()),
                BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        List<ShopCarBean> shopCarBeanList = JSON.parseArray(result.getData().toString(), ShopCarBean.class);
                        // Clears and refills App's cart list rather than replacing the reference,
                        // so code holding that list object sees the new contents; the parsed list
                        // is then saved and both events are posted, the first reaching
                        // onEventMainThread below.
                        App.getShopCarList().clear();
                        App.getShopCarList().addAll(shopCarBeanList);
                        App.saveShopCarList(shopCarBeanList);
                        EventBus.getDefault().post(new UpdateShopCarRedCount());
                        EventBus.getDefault().post(new UpdateShopCarFragment());
                    }

                    // Failures are ignored, leaving the cached cart list and badge as they were.
                    @Override
                    public void onFail(int type, String errorMsg, String response) {
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textViewCancel: {
                // getCheckIDS is evaluated twice: once to test for a selection and again to build
                // the id string passed to the delete.
                if (TextUtils.isEmpty(getCheckIDS())) {
                    ToastUtil.showToast("请先选择一个商品");
                } else {
                    TaskDelCollectData(getCheckIDS());
                }
            }


            break;

            case R.id.imageViewAll:

                // The flag flips on every tap, all beans in collectBeanList get the same check
                // value, and the icon switches between the grey circle and the green tick.
                // notifyDataSetChanged runs once per bean inside the loop so the cards repaint
                // from the updated beans.
                if (isAllCheck) {
                    // 如果是已经选中了全部商品
                    for (int i = 0; i < collectBeanList.size(); i++) {
                        collectBeanList.get(i).setCheck(false);
                        material_listview.getAdapter().notifyDataSetChanged();
                    }
                    isAllCheck = false;
                    imageViewAll.setImageResource(R.drawable.icon_circle_grey);
                } else {
                    for (int i = 0; i < collectBeanList.size(); i++) {
                        collectBeanList.get(i).setCheck(true);
                        material_listview.getAdapter().notifyDataSetChanged();
                    }
                    isAllCheck = true;
                    imageViewAll.setImageResource(R.drawable.icon_yes_green);
                }
                break;

            case R.id.textViewJoinCar:
                // Needs both a loaded list and at least one checked card; otherwise the same
                // "select a product first" toast as delete is shown.
                if (collectBeanList != null && !TextUtils.isEmpty(getCheckIDS())) {
                    // 对所有选中的都加入购物车
                    for (int i = 0; i < collectBeanList.size(); i++) {
                        CollectBean collectBean = collectBeanList.get(i);
                        if (collectBean.isCheck()) {
                            // One add-to-cart call per checked bean, keyed by its item id, so N
                            // checked items produce N requests.
                            DialogGoodsBuy.TaskAddCar(
                                    "1",
                                    null,
                                    (GBaseActivity) getActivity(),
                                    collectBean.getItemid(),
                                    true
                            );
                        }
                    }
                } else {
                    ToastUtil.showToast("请先选择一个商品");
                }

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus的回调
     *
     * @param event
     */
    public void onEventMainThread(UpdateShopCarRedCount event) {
        // 更新底部红色数量
        updateBottomShopCarCount();
    }
}
