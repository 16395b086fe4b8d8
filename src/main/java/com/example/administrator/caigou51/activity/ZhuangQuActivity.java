/*
 * Shows a category zone with a horizontal strip of sub-category tabs above a list of goods cards,
 * both filled from the prefecture_info endpoint for a category id passed in the intent. The first
 * load stores its parsed result in zhuangQuXiangQingBean, and that stored result supplies the tabs
 * for every later rebuild and for the popup grid. An UpdateZhuanQuByCatID event on the EventBus
 * replaces catid and reloads. A reload clears both lists, redraws the stored tabs with the event's
 * position checked, and lists the new response's goods. The more icon opens a full-screen popup
 * grid of the same sub-categories; while it is open, a plain label stands in for the tab strip.
 */
package com.example.administrator.caigou51.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.EventBusClass.UpdateZhuanQuByCatID;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.GoodsBean;
import com.example.administrator.caigou51.bean.ZhuangQuXiangQingBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.UseSayDetailCard;
import com.example.administrator.caigou51.recyclerCard.card.ZhuangQu1ChildCard;
import com.example.administrator.caigou51.recyclerCard.card.ZhuangQuCard2;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import de.greenrobot.event.EventBus;

public class ZhuangQuActivity extends GBaseActivity {


    private TextView textViewSYFL;
    private ImageView imageViewMore;

    /**
     * Intent extra keys: the caller puts the screen title under TitleTag and the starting category
     * id under CatIDTag.
     */
    public static final String TitleTag = "TitleTag";
    public static final String CatIDTag = "CatIDTag";
    /**
     * Null until the first load succeeds, and reloads never replace it, so tabs and popup always
     * use the first response's sub-categories.
     */
    ZhuangQuXiangQingBean zhuangQuXiangQingBean;
    MaterialListView listview;
    MaterialListView materialListViewTitle;
    private String title;
    /**
     * Starts from the intent, is overwritten by each event, and is read by both requests and
     * handed to every popup card.
     */
    String catid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewFor720_1280(R.layout.activity_zhuanqu);
        // findViewsById has to come first: initView passes listview to
        // setScrollListViewHideBottom, and listview is assigned only in findViewsById.
        findViewsById();
        initView();
        taskGetZhuangQuXiangQing(false);
    }

    private void initView() {
        // Registration lets onEventMainThread receive UpdateZhuanQuByCatID events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        App.getInstance().setScrollListViewHideBottom(listview, this);
        title = getIntent().getStringExtra(TitleTag);
        catid = getIntent().getStringExtra(CatIDTag);
        setTopTitle(title);
        setRightImg(View.VISIBLE, R.drawable.icon_more_net_white);

        materialListViewTitle = (MaterialListView) findViewById(R.id.materialListViewTitle);
        materialListViewTitle.setVisibility(View.VISIBLE);
        imageViewMore = (ImageView) findViewById(R.id.imageViewMore);
        textViewSYFL = (TextView) findViewById(R.id.textViewSYFL);
        // The label starts hidden and is shown only while the sub-category popup is open.
        textViewSYFL.setVisibility(View.GONE);
        // A horizontal LinearLayoutManager makes the tab strip scroll sideways instead of
        // stacking.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ZhuangQuActivity.this, LinearLayoutManager.HORIZONTAL, false);
        materialListViewTitle.setLayoutManager(linearLayoutManager);

        imageViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the popup is open, the tab strip is hidden and the plain label takes its
                // place. onDismiss below restores both. Nothing opens until the first load has
                // brought the sub-categories.
                if (zhuangQuXiangQingBean == null) return;
                showPopupWindow(imageViewMore);
                imageViewMore.setImageResource(R.drawable.icon_shangbiao);
                textViewSYFL.setVisibility(View.VISIBLE);
                materialListViewTitle.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void doClickRightImg() {

        App.showPopupWindow(getRightImageView(), this, -124, -30);
    }

    private void findViewsById() {
        textViewSYFL = (TextView) findViewById(R.id.textViewSYFL);
        imageViewMore = (ImageView) findViewById(R.id.imageViewMore);
        listview = (MaterialListView) findViewById(R.id.listview);
        materialListViewTitle = (MaterialListView) findViewById(R.id.materialListViewTitle);
    }

    /**
     * Runs once, after the first load, and appends without clearing. It adds one tab card per
     * sub-category, each given its index and the tab list itself, then one goods card with a
     * bottom line per goods entry. If sub_cat is empty, no tab is checked.
     */
    private void fillArrayInListView(ZhuangQuXiangQingBean bean) {
        for (int i = 0; i < bean.getSub_cat().size(); i++) {
            ZhuangQu1ChildCard card = new ZhuangQu1ChildCard(ZhuangQuActivity.this);
            card.setPosition(i);
            card.setMaterialListView(materialListViewTitle);
            card.setSubCatEntity(bean.getSub_cat().get(i));
            // Only the first tab starts checked: with three sub-categories, tab 0 is checked and
            // tabs 1 and 2 are not.
            if(i==0)card.setIschecked(true);
            materialListViewTitle.add(card);
        }
        for (int i = 0; i < bean.getGoods().size(); i++) {
            ZhuangQuCard2 card = new ZhuangQuCard2(ZhuangQuActivity.this);
            card.setShowBottomLine(true);
            card.setGoodsBean(bean.getGoods().get(i));
            listview.add(card);
        }
    }

    /**
     * Posts the action with the parameters "200", "1" and the current catid, under the tag
     * "group", passing isloadmore through. Nothing is shown if the request fails.
     */
    private void taskGetZhuangQuXiangQing(boolean isloadmore) {
        RequestServerManager.getInstanceDIY().
                handleMethodDIY(
                        ZhuangQuActivity.this,
                        null,
                        isloadmore,
                        null, Constant.getRootUrl() + "app=category&act=prefecture_info",
                        "group",
                        RequestServerManager.getInstanceDIY().getRequestParams(
                                "app=category&act=prefecture_info",
                                "200",
                                "1",
                                catid
                        ),
                        BaseResponse.class,
                        new ICallBackForRequestServer<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse result) {
                                // The reply's data is turned back into its string form and parsed
                                // with fastjson; the result is kept for the popup and for later
                                // tab rebuilds.
                                zhuangQuXiangQingBean = JSON.parseObject(result.getData().toString(), ZhuangQuXiangQingBean.class);
                                fillArrayInListView(zhuangQuXiangQingBean);
                            }

                            @Override
                            public void onFail(int type, String errorMsg, String json) {
                            }
                        });
    }


    /**
     * Sends the same request as the first load, but catid has by then been replaced by the event.
     * The position argument chooses which rebuilt tab is checked. The first load must have
     * completed, since the tabs are read from zhuangQuXiangQingBean.
     */
    private void taskGetZhuangQuXiangQingByID(boolean isloadmore, final int position) {
        RequestServerManager.getInstanceDIY().
                handleMethodDIY(
                        ZhuangQuActivity.this,
                        null,
                        isloadmore,
                        null, Constant.getRootUrl() + "app=category&act=prefecture_info",
                        "group",
                        RequestServerManager.getInstanceDIY().getRequestParams(
                                "app=category&act=prefecture_info",
                                "200",
                                "1",
                                catid
                        ),
                        BaseResponse.class,
                        new ICallBackForRequestServer<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse result) {
                                // Both lists are cleared before refilling, so tabs and goods are
                                // not appended after the old ones.
                                listview.clear();
                                materialListViewTitle.clear();
                                // Rebuild the category tabs, marking the selected one
                                for (int i = 0; i < zhuangQuXiangQingBean.getSub_cat().size(); i++) {
                                    ZhuangQu1ChildCard card = new ZhuangQu1ChildCard(ZhuangQuActivity.this);
                                    card.setPosition(i);
                                    card.setMaterialListView(materialListViewTitle);
                                    card.setSubCatEntity(zhuangQuXiangQingBean.getSub_cat().get(i));
                                    // With four sub-categories and position 2, only the tab at
                                    // index 2 is checked.
                                    if(i==position)card.setIschecked(true);
                                    materialListViewTitle.add(card);
                                }
                                // The new response is used only for its goods; its sub_cat list is
                                // ignored.
                                ZhuangQuXiangQingBean bean = JSON.parseObject(result.getData().toString(), ZhuangQuXiangQingBean.class);
                                for (int i = 0; i < bean.getGoods().size(); i++) {
                                    ZhuangQuCard2 card = new ZhuangQuCard2(ZhuangQuActivity.this);
                                    // These goods cards are added without the setShowBottomLine
                                    // call made on the first load.
                                    card.setGoodsBean(bean.getGoods().get(i));
                                    listview.add(card);
                                }
                            }

                            @Override
                            public void onFail(int type, String errorMsg, String json) {
                            }
                        });
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, so the lists
     * can be touched here. catid is set before the request because the request reads the field.
     */
    public void onEventMainThread(UpdateZhuanQuByCatID updateZhuanQuByCatID) {
        catid = updateZhuanQuByCatID.catID;
        taskGetZhuangQuXiangQingByID(false, updateZhuanQuByCatID.position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, and holding, a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Fills a three-column grid with one card per stored sub-category. Each card gets the popup,
     * the more icon, the label, the tab strip, its index and the current catid. It reads
     * zhuangQuXiangQingBean, which the click guard ensures has loaded.
     */
    private void showPopupWindow(View view) {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_more_fenlei, null);
        AbViewUtil.scaleContentView((ViewGroup) contentView);
        // true makes the popup focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        MaterialListView listView = (MaterialListView) contentView.findViewById(R.id.material_listview);
        listView.setColumnLayout(3);
        for (int i = 0; i < zhuangQuXiangQingBean.getSub_cat().size(); i++) {
            UseSayDetailCard card = new UseSayDetailCard(ZhuangQuActivity.this);
            card.setSubCatEntity(zhuangQuXiangQingBean.getSub_cat().get(i));
            card.setPopupWindow(popupWindow);
            card.setImageViewMore(imageViewMore);
            card.setTextViewSYFL(textViewSYFL);
            card.setMaterialListView(materialListViewTitle);
            card.setIndex(i);
            card.setCatid(catid);
            listView.add(card);
        }
        // On older Android versions, a PopupWindow closes on an outside touch or the back key only
        // when a background drawable is set, so these three calls work together.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops the popup below the more icon, shifted down by 4 units scaled with AbViewUtil.
        popupWindow.showAsDropDown(view, 0, AbViewUtil.scaleValue(this, 4));
        // Dismissal restores the down-arrow icon, hides the label and shows the tab strip again,
        // undoing what the click handler did.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                imageViewMore.setImageResource(R.drawable.icon_xiabiao);
                textViewSYFL.setVisibility(View.GONE);
                materialListViewTitle.setVisibility(View.VISIBLE);
            }
        });
    }
}
