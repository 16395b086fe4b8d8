/*
 * Shows the shopping cart as a list of cards built from the cart list held by App, with a footer
 * that either totals the checked items or, in edit mode, offers collect and delete. For verified
 * users the cart is fetched from the server when the view is first built and each time the page
 * becomes visible. A successful fetch refills the shared list, saves it, rebuilds the cards and
 * posts UpdateShopCarFragment, which this fragment also receives to refresh the all-check icon,
 * totals and empty view. Checkout sends one quantity update per checked item and opens the order
 * screen only after all of them succeed; a static field counts the successes. Collect and delete
 * send the comma-joined ids of the checked cards and then fetch the cart again.
 */
package com.example.administrator.caigou51.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.EventBusClass.GotoFragment;
import com.example.administrator.caigou51.EventBusClass.UpdateShopCarFragment;
import com.example.administrator.caigou51.EventBusClass.UpdateShopCarRedCount;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.CheckOrderActivity;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.bean.ShopCarBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListAdapter;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.ShopCarCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;
import com.example.administrator.caigou51.util.MyMathUtial;
import com.example.administrator.caigou51.util.ToastUtil;
import com.example.administrator.caigou51.widget.dialog.SweetDialogManager;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * isEditState and isAllCheck are the two mode flags. onClick reads them, and initDatas,
 * onEventMainThread and the click cases keep the views in step with them.
 */
public class ShopCarFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated once and reused, so the views, listeners and the EventBus registration carry over
     * to later onCreateView calls.
     */
    private View holderView;
    RelativeLayout mTopbar;
    public MaterialListView material_listview;
    /**
     * Makes AbViewUtil.scaleContentView run once, so the reused view is not scaled again each time
     * it is returned.
     */
    private boolean isScaled = false;
    boolean isEditState = false;
    private LinearLayout linearLayoutTotal;
    private TextView textViewRightText;
    private TextView textViewGoodsTotal;
    private TextView textViewGoodsCount;
    private TextView textViewGoJisSuan;
    private TextView textViewCollect;
    private TextView textViewDel;
    private ImageView iamgeViewAllCheck;
    /**
     * True means the next tap on the all-check icon checks every item; false means the next tap
     * unchecks them all.
     */
    private boolean isAllCheck = false;
    private TextView textViewSuiBian;
    private LinearLayout linearLayoutEmpty;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view tree, listeners, EventBus registration and first fetch are set up only on the
        // first call; later calls return the same tree.
        if (holderView == null) {

            holderView = inflater.inflate(R.layout.fragment_shopcar, container,
                    false);
            material_listview = (MaterialListView) holderView
                    .findViewById(R.id.material_listview);
            mTopbar = (RelativeLayout) holderView.findViewById(R.id.topbar);
            linearLayoutEmpty = (LinearLayout) holderView.findViewById(R.id.linearLayoutEmpty);
            linearLayoutEmpty.setOnClickListener(this);
            textViewSuiBian = (TextView) holderView.findViewById(R.id.textViewSuiBian);
            textViewSuiBian.setOnClickListener(this);
            textViewRightText = (TextView) holderView.findViewById(R.id.textViewRightText);
            textViewRightText.setOnClickListener(this);
            iamgeViewAllCheck = (ImageView) holderView.findViewById(R.id.iamgeViewAllCheck);
            iamgeViewAllCheck.setOnClickListener(this);
            linearLayoutTotal = (LinearLayout) holderView.findViewById(R.id.linearLayoutTotal);
            textViewGoodsTotal = (TextView) holderView.findViewById(R.id.textViewGoodsTotal);
            textViewGoodsCount = (TextView) holderView.findViewById(R.id.textViewGoodsCount);
            textViewCollect = (TextView) holderView.findViewById(R.id.textViewCollect);
            textViewCollect.setOnClickListener(this);
            textViewDel = (TextView) holderView.findViewById(R.id.textViewDel);
            textViewDel.setOnClickListener(this);
            textViewGoJisSuan = (TextView) holderView.findViewById(R.id.textViewGoJisSuan);
            textViewGoJisSuan.setOnClickListener(this);
            EventBus.getDefault().register(this);
            initDatas();
            // Unverified or logged-out users get no fetch, and the page shows whatever App already
            // holds in its cart list.
            if (App.getUserBean() != null && App.getUserBean().getIs_verified() == 1) {
                TaskGetShopCarData(false);
            }
        }
        // The reused view may still be attached to the container from an earlier call, and a view
        // can have only one parent, so it is detached before being returned.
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


    /**
     * Sets only visibility and the edit/finish label, using the shared list and isEditState; it
     * never adds cards. A null or empty list shows the empty layout and leaves the footer views as
     * they were.
     */
    protected void initDatas() {
        if (App.getShopCarList() == null || App.getShopCarList().size() <= 0) {
            linearLayoutEmpty.setVisibility(View.VISIBLE);
        } else {
            linearLayoutEmpty.setVisibility(View.GONE);
            if (!isEditState) {
                textViewRightText.setText("编辑");
                linearLayoutTotal.setVisibility(View.VISIBLE);
                textViewGoJisSuan.setVisibility(View.VISIBLE);
                textViewDel.setVisibility(View.GONE);
                textViewCollect.setVisibility(View.GONE);
            } else {
                textViewRightText.setText("完成");
                linearLayoutTotal.setVisibility(View.GONE);
                textViewGoJisSuan.setVisibility(View.GONE);
                textViewDel.setVisibility(View.VISIBLE);
                textViewCollect.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 展示listview
     *
     * @param listBean
     */
    protected void fillArrayInListView(List<ShopCarBean> listBean) {
        // A null list returns before the totals are touched, so the footer keeps its old figures.
        if (listBean == null) {
            return;
        }
        // Cards are appended, so callers clear material_listview first, as the fetch callback
        // does; otherwise items would show twice.
        for (ShopCarBean shopCarBean : listBean) {
            ShopCarCard shopCarCard = new ShopCarCard(getActivity());
            shopCarCard.setShopCarBean(shopCarBean);
            material_listview.add(shopCarCard);
        }
        CacalcuteTotal(listBean);
    }

    /**
     * 计算总价 总件数
     *
     * @param listBean
     */
    private void CacalcuteTotal(List<ShopCarBean> listBean) {
        // Only checked beans count. Example: checked items with number 3 at price 2.50 and number
        // 1 at price 4 give total 3*2.5+1*4 = 11.5 and count 4, while an unchecked item adds
        // nothing. A price string that Float.parseFloat cannot read throws NumberFormatException.
        float total = 0;
        int count = 0;
        for (ShopCarBean bean : listBean) {
            if (bean.getCheck()) {
                total = total + bean.getNumber() * Float.parseFloat(bean.getShip_price());
                count = count + bean.getNumber();
            }
        }
        textViewGoodsTotal.setText(MyMathUtial.saveTwoXiaoShu(total));
        textViewGoodsCount.setText(count + "件");

        // The checkout button gets one background color when the checked total is positive and the
        // other when it is zero, which includes the case where nothing is checked.
        if (total > 0) {
            textViewGoJisSuan.setBackgroundColor(getActivity().getResources().getColor(R.color.color_ee4528));
        } else {
            textViewGoJisSuan.setBackgroundColor(getActivity().getResources().getColor(R.color.color_b8bebe));
        }

    }

    /**
     * 获取购物车数据
     */

    public void TaskGetShopCarData(boolean isloadmore) {
        // The request carries the user's id and session id. A failure is ignored, so the cards and
        // totals on screen stay as they were.
        RequestServerManager.getInstanceDIY().handleMethodDIY(
                (GBaseActivity) getActivity(),
                null,
                isloadmore,
                null,
                Constant.getRootUrl() + "app=cart&act=cart_list",
                "app=cart&act=cart_list",
                RequestServerManager.getInstanceDIY().getRequestParams(
                        "app=cart&act=cart_list", App.getUserBean().getUserid(), App.getUserBean().getSession_id()),
                BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // The shared list is emptied and refilled in place rather than replaced,
                        // so any code holding App's list object sees the new contents.
                        List<ShopCarBean> shopCarBeanList = JSON.parseArray(result.getData().toString(), ShopCarBean.class);
                        App.getShopCarList().clear();
                        App.getShopCarList().addAll(shopCarBeanList);
                        App.saveShopCarList(shopCarBeanList);
                        // The old cards are dropped before fillArrayInListView appends the new
                        // ones.
                        material_listview.clear();
                        fillArrayInListView(App.getShopCarList());
                        // This fragment is registered, so its own onEventMainThread also receives
                        // the UpdateShopCarFragment posted next and recomputes the all-check icon
                        // and totals; initDatas then sets the empty and edit-mode views for the
                        // new list.
                        EventBus.getDefault().post(new UpdateShopCarRedCount());
                        EventBus.getDefault().post(new UpdateShopCarFragment());//更新是否为全选状态
                        initDatas();
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the single register call in onCreateView; without it EventBus would keep
        // delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选中状态 改变后 触发处理逻辑
     * 全选按钮 状态判断
     * 购物车都为空 初始化空状态
     *
     * @param event
     */
    public void onEventMainThread(UpdateShopCarFragment event) {
        // Because of its onEventMainThread name, EventBus calls this on the main thread. It counts
        // the checked cards in the adapter. Example: 3 cards with 2 checked show the grey icon,
        // while an empty list gives 0 == 0 and shows the green icon.
        int count = 0;
        MaterialListAdapter mAdapter = (MaterialListAdapter) material_listview.getAdapter();
        for (int i = 0; i < mAdapter.getAllList().size(); i++) {
            ShopCarCard shopCarCard = (ShopCarCard) mAdapter.getAllList().get(i);
            if (shopCarCard.getShopCarBean().getCheck()) {
                count++;
            }
        }
        // isAllCheck follows the icon, so the next tap on 全选 does what the icon offers.
        if (count == mAdapter.getAllList().size()) {
            iamgeViewAllCheck.setImageResource(R.drawable.icon_yes_green);
            isAllCheck = false;
        } else {
            iamgeViewAllCheck.setImageResource(R.drawable.icon_circle_grey);
            isAllCheck = true;
        }
        // Totals come from App's list, not from the adapter's cards, so the figures match the icon
        // only while both hold the same beans.
        CacalcuteTotal(App.getShopCarList());
        if (App.getShopCarList() == null || App.getShopCarList().size() <= 0) {
            linearLayoutEmpty.setVisibility(View.VISIBLE);
        } else {
            linearLayoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change resets the checkout counter, so every visit starts a checkout
        // round from zero.
        allUpdatecount = 0;
        // When the page becomes visible, verified users get a fresh fetch; everyone else only has
        // the view states refreshed from the stored list.
        if (isVisibleToUser) {
            if (App.getUserBean() != null && App.getUserBean().getIs_verified() == 1) {
                TaskGetShopCarData(false);
            } else {
                initDatas();
            }
        }
    }

    /**
     * Sends one checked item's id and current number. totalCount is the number of requests in this
     * checkout round, and each success increments the static counter. Example: with 3 checked
     * items, the third success brings the count to 3, opens CheckOrderActivity and sets the
     * counter back to 0.
     */
    private void TaskUpdateCar(final ShopCarBean shopCarBean, GBaseActivity gBaseActivity, final int totalCount) {
        RequestServerManager.getInstanceDIY().handleMethodDIY(
                gBaseActivity,
                null,
                false,
                null,
                Constant.getRootUrl() + "app=cart&act=update_nums",
                "app=cart&act=update_nums",
                RequestServerManager.getInstanceDIY().getRequestParams(
                        "app=cart&act=update_nums",
                        App.getUserBean().getUserid(), App.getUserBean().getSession_id(), shopCarBean.getItemid(), "" + shopCarBean.getNumber()),
                BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        allUpdatecount++;
                        if (totalCount == allUpdatecount) {
                            Intent intent = new Intent(getActivity(), CheckOrderActivity.class);
                            // The order screen gets the ids of the cards checked at this moment,
                            // plus the type value that marks the cart as the source.
                            intent.putExtra(CheckOrderActivity.TagItemIDS, getCheckIDS());
                            intent.putExtra(CheckOrderActivity.TagType, CheckOrderActivity.TagTypeShopCar);
                            getActivity().startActivity(intent);
                            allUpdatecount = 0;
                            // The shared list, with the quantities just sent, is saved only after
                            // the whole round has succeeded.
                            App.saveShopCarList(App.getShopCarList());
                        }
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {
                        // A failure resets the counter. The round's remaining successes then count
                        // from zero, fewer than totalCount remain, and the order screen does not
                        // open.
                        allUpdatecount = 0;
                    }

                });
    }

    /**
     * Static, so all instances of this fragment share it and it outlives each of them.
     */
    public static int allUpdatecount = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts MainActivity and posts GotoFragment carrying MainActivity.TAB_ShouYe to pick
            // its tab.
            case R.id.textViewSuiBian:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                EventBus.getDefault().post(new GotoFragment(MainActivity.TAB_ShouYe));
                break;
            case R.id.textViewRightText:
                // Switches edit mode. The view states set here are the same ones initDatas applies
                // for the same isEditState, so a later initDatas call leaves them unchanged.
                if (!isEditState) {
                    isEditState = true;
                    textViewRightText.setText("完成");
                    linearLayoutTotal.setVisibility(View.GONE);
                    textViewGoJisSuan.setVisibility(View.GONE);
                    textViewDel.setVisibility(View.VISIBLE);
                    textViewCollect.setVisibility(View.VISIBLE);

                } else {
                    isEditState = false;
                    textViewRightText.setText("编辑");
                    linearLayoutTotal.setVisibility(View.VISIBLE);
                    textViewGoJisSuan.setVisibility(View.VISIBLE);
                    textViewDel.setVisibility(View.GONE);
                    textViewCollect.setVisibility(View.GONE);
                }
                break;
            case R.id.textViewGoJisSuan:
                if (App.getShopCarList() != null) {
                    // Focus is cleared from every card's edit field before the item numbers are
                    // read and sent.
                    MaterialListAdapter mAdapter = (MaterialListAdapter) material_listview.getAdapter();
                    for (int i = 0; i < mAdapter.getAllList().size(); i++) {
                        ShopCarCard shopCarCard = (ShopCarCard) mAdapter.getAllList().get(i);
                        if (shopCarCard != null && shopCarCard.getEditText() != null) {
                            shopCarCard.getEditText().clearFocus();
                        }
                    }
                    // checkedCount is how many successes must arrive before checkout opens. With no
                    // checked items, no request is sent and nothing happens.
                    int checkedCount = 0;
                    for (int i = 0; i < App.getShopCarList().size(); i++) {
                        ShopCarBean shopCarBean = App.getShopCarList().get(i);
                        if (shopCarBean.getCheck()) {
                            checkedCount++;
                        }
                    }
                    for (int i = 0; i < App.getShopCarList().size(); i++) {
                        ShopCarBean shopCarBean = App.getShopCarList().get(i);
                        if (shopCarBean.getCheck()) {
                            // The activity argument is passed only for the item at list position
                            // 0; checked items at any other position pass null.
                            if (i == 0) {
                                TaskUpdateCar(shopCarBean, (GBaseActivity) getActivity(), checkedCount);
                            } else {
                                TaskUpdateCar(shopCarBean, null, checkedCount);
                            }
                        }
                    }

                }
                break;
            case R.id.iamgeViewAllCheck:
                //全选按钮 全部更新 item 更新状态
                if (isAllCheck) {
                    for (int i = 0; i < App.getShopCarList().size(); i++) {
                        ShopCarBean shopCarBean = App.getShopCarList().get(i);
                        shopCarBean.setCheck(true);
                        material_listview.getAdapter().notifyDataSetChanged();
                    }
                    CacalcuteTotal(App.getShopCarList());
                    isAllCheck = false;
                    iamgeViewAllCheck.setImageResource(R.drawable.icon_yes_green);
                } else {
                    for (int i = 0; i < App.getShopCarList().size(); i++) {
                        ShopCarBean shopCarBean = App.getShopCarList().get(i);
                        shopCarBean.setCheck(false);
                        material_listview.getAdapter().notifyDataSetChanged();
                    }
                    CacalcuteTotal(App.getShopCarList());
                    isAllCheck = true;
                    iamgeViewAllCheck.setImageResource(R.drawable.icon_circle_grey);
                }

                break;
            case R.id.textViewCollect:
                // An empty id string means no card is checked, so a toast is shown and no dialog
                // opens.
                if (TextUtils.isEmpty(getCheckIDS())) {
                    ToastUtil.showToast("请先选择一个商品");
                } else {
                    String desc = "确定将商品移入收藏吗?";
                    // The first listener only dismisses the dialog; the second sends the collect
                    // request.
                    SweetDialogManager.getInstance().showDialogByWarmTitleText((GBaseActivity) getActivity(), desc
                            , "", false, false, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            }, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    taskMoveCar(false);
                                }
                            });
                }
                break;
            case R.id.textViewDel:
                // Same guard and dialog as collect, but confirming sends the delete request.
                if (TextUtils.isEmpty(getCheckIDS())) {
                    ToastUtil.showToast("请先选择一个商品");
                } else {
                    String desc = "确定要删除选择的商品吗?";
                    SweetDialogManager.getInstance().showDialogByWarmTitleText((GBaseActivity) getActivity(), desc
                            , "", false, false, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            }, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    taskDelCar(false);
                                }
                            });
                }
                break;

        }
    }

    /**
     * 获取 选中列表 itemId
     *
     * @return
     */
    private String getCheckIDS() {
        // Joins the item ids of checked cards in adapter order with commas, then drops the
        // trailing comma. Example: checked ids 12 and 15 build "12,15," and return "12,15"; with
        // nothing checked the result stays empty.
        String returnStr = "";
        MaterialListAdapter mAdapter = (MaterialListAdapter) material_listview.getAdapter();
        for (int i = 0; i < mAdapter.getAllList().size(); i++) {
            ShopCarCard shopCarCard = (ShopCarCard) mAdapter.getAllList().get(i);
            if (shopCarCard.getShopCarBean().getCheck()) {
                returnStr = returnStr + shopCarCard.getShopCarBean().getItemid() + ",";
            }
        }
        if (!TextUtils.isEmpty(returnStr)) {
            returnStr = returnStr.substring(0, returnStr.length() - 1);
        }
        return returnStr;
    }

    /**
     * 移入收藏
     *
     * @param isloadmore
     */
    private void taskMoveCar(boolean isloadmore) {
        // The checked ids are read when the request is built, after the dialog is confirmed. On
        // success the whole cart is fetched again, which rebuilds the cards and totals; a failure
        // leaves everything unchanged.
        RequestServerManager.getInstanceDIY().handleMethodDIY(
                (GBaseActivity) getActivity(),
                material_listview,
                isloadmore,
                null,
                Constant.getRootUrl() + "app=cart&act=cart_collect",
                "app=cart&act=cart_collect",
                RequestServerManager.getInstanceDIY().getRequestParams(
                        "app=cart&act=cart_collect", App.getUserBean().getUserid(), App.getUserBean().getSession_id(), getCheckIDS()),
                BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        ToastUtil.showToast("操作成功");
                        TaskGetShopCarData(false);
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {

                    }
                });
    }

    /**
     * delete
     *
     * @param isloadmore
     */
    private void taskDelCar(boolean isloadmore) {
        // Same flow as taskMoveCar but for the delete action: the checked ids are sent, and
        // success fetches the cart again so the list matches the server's cart.
        RequestServerManager.getInstanceDIY().handleMethodDIY(
                (GBaseActivity) getActivity(),
                material_listview,
                isloadmore,
                null,
                Constant.getRootUrl() + "app=cart&act=delete_product",
                "app=cart&act=delete_product",
                RequestServerManager.getInstanceDIY().getRequestParams(
                        "app=cart&act=delete_product", App.getUserBean().getUserid(), App.getUserBean().getSession_id(), getCheckIDS()),
                BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        ToastUtil.showToast("操作成功");
                        TaskGetShopCarData(false);

                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {

                    }
                });
    }
}
