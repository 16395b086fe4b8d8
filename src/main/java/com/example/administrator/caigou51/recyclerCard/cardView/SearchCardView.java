/*
 * Shows a search panel with two pagers, each holding a single SearchFragment. One is built from
 * the card's title list; the other is built from the previous-search list and shown only when that
 * list has entries. When there are none, that section and its delete icon are hidden and
 * textViewHistory is shown instead. The delete icon asks for confirmation, then empties the stored
 * "SearchBeanList" value and the in-memory list, and notifies the outer list's adapter.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.util.AbSharedUtil;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.adapter.MainFragmentAdapter;
import com.example.administrator.caigou51.fragment.SearchFragment;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.SearchCard;
import com.example.administrator.caigou51.util.ToastUtil;
import com.example.administrator.caigou51.widget.WrapContentHeightViewPager;
import com.example.administrator.caigou51.widget.dialog.SweetDialogManager;
import com.example.administrator.caigou51.widget.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class SearchCardView extends CardItemView<SearchCard> implements View.OnClickListener {
    /**
     * It must be a GBaseActivity, because its support fragment manager hosts both pagers'
     * fragments and the delete dialog is shown on it.
     */
    private Context mContext;
    private boolean isAdd=false;
    public SearchCardView(Context context) {
        super(context);
        this.mContext=context;
    }

    public SearchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
    }

    public SearchCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
    }

    WrapContentHeightViewPager viewPager;

    MainFragmentAdapter fragmentAdapter;
    CirclePageIndicator indicator;
    ArrayList<Fragment> list;

    private CirclePageIndicator indicatorlast;
    MainFragmentAdapter fragmentAdapterLast;
    private WrapContentHeightViewPager viewPagerlast;
    ArrayList<Fragment> listLast;
    private RelativeLayout relativeLayoutlast;

    private View textViewHistory;
    private MaterialListView materialListView;
    private View imageViewDel;//历史记录删除

    /**
     * Kept so the delete handler can reach the history list and the outer MaterialListView.
     */
    SearchCard searchCard;

    /**
     * 获取界面上的控件
     *
     * @param card
     */
    @Override
    public void build(final SearchCard card) {
        super.build(card);
        searchCard=card;
        viewPager = (WrapContentHeightViewPager) findViewById(R.id.viewPager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // Each pager holds exactly one fragment, so its page indicator is hidden.
        indicator.setVisibility(View.GONE);
        imageViewDel= findViewById(R.id.imageViewDel);
        imageViewDel.setOnClickListener(this);

        relativeLayoutlast= (RelativeLayout) findViewById(R.id.relativeLayoutlast);
        viewPagerlast = (WrapContentHeightViewPager) findViewById(R.id.viewPagerlast);
        indicatorlast= (CirclePageIndicator)findViewById(R.id.indicatorlast);
        indicatorlast.setVisibility(View.GONE);
        textViewHistory= findViewById(R.id.textViewHistory);


        list = new ArrayList<Fragment>();
        // The two SearchFragment instances differ only in their list and in the boolean: true
        // here, false for the history pager.
        list.add(new SearchFragment(card.getTitleBeanList(),true));
        fragmentAdapter = new MainFragmentAdapter(((GBaseActivity)mContext).getSupportFragmentManager(), list);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOffscreenPageLimit(2);
        indicator.setViewPager(viewPager);


        // A null or empty history list takes the else branch, so no history fragment is built and
        // the delete icon is hidden. The delete handler can therefore only be reached when the
        // list is non-null.
        if (card.getTitleBeanLastList() != null && card.getTitleBeanLastList().size() > 0) {
          relativeLayoutlast.setVisibility(View.VISIBLE);
            textViewHistory.setVisibility(View.GONE);

            listLast = new ArrayList<Fragment>();
            listLast.add(new SearchFragment(card.getTitleBeanLastList(),false));
            fragmentAdapterLast = new MainFragmentAdapter(((GBaseActivity)mContext).getSupportFragmentManager(), listLast);
            viewPagerlast.setAdapter(fragmentAdapterLast);
            viewPagerlast.setOffscreenPageLimit(2);
            indicatorlast.setViewPager(viewPagerlast);

            imageViewDel.setVisibility(View.VISIBLE);
        } else {
          relativeLayoutlast.setVisibility(View.GONE);
            textViewHistory.setVisibility(View.VISIBLE);
            imageViewDel.setVisibility(View.GONE);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewDel:
                // The last two arguments label the dialog's buttons, cancel and confirm. The
                // cancel listener only closes the dialog.
                SweetDialogManager.getInstance().showDialogByWarmTitleText((GBaseActivity)mContext,"确认清空历史搜索吗?", "", false, false, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Clears both the persisted history, stored as an empty string under
                        // "SearchBeanList", and the card's list in memory. notifyDataSetChanged on
                        // the outer list's adapter then makes the list redraw with the emptied
                        // data.
                        AbSharedUtil.putString(App.getInstance().getApplicationContext(), "SearchBeanList", "");
                        searchCard.getTitleBeanLastList().clear();
                        searchCard.getMaterialListView().getAdapter().notifyDataSetChanged();
                        ToastUtil.showToast("删除成功");
                        sweetAlertDialog.dismiss();
                    }
                }, "取消", "确定");
                break;
        }
    }
}
