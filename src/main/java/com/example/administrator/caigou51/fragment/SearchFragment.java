/*
 * Shows a list of titles as tappable labels. When the list is marked hot, a few fixed positions
 * get green text. A tap appends that title to a search history kept as JSON in shared preferences
 * under "SearchBeanList", unless a title that is equal is already there, and then opens
 * SearchGoodsActivity with the label's name. The data comes from the constructor fields, or from
 * the arguments after a re-creation.
 */
package com.example.administrator.caigou51.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.SearchGoodsActivity;
import com.example.administrator.caigou51.bean.TitleBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.widget.labelListView.GameLabel;
import com.example.administrator.caigou51.widget.labelListView.IOnItemClickListener;
import com.example.administrator.caigou51.widget.labelListView.LabelListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SearchFragment extends BaseFragment {
    /**
     * 填充整个布局的容器
     */
    private  View holderView;

    /**
     * 是否缩放过
     */
    private boolean isScaled=false;

    /**
     * 标签
     */
    private LabelListView mLabelListView;

    /**
     * 标签的数据
     */
    private ArrayList<GameLabel> labelList=new ArrayList<>();

    private MaterialListView material_listview;
    /**
     * 搜索记录中是否已存在该条
     */
    boolean isRepeat;

    /**
     * 数据
     */
    private List<TitleBean> titleBeanList;
    /**
     * 是否是热门标签
     */
    private boolean isHot=false;
    /**
     * titleBeanList must be non-null before onCreateView, because initView iterates it. Both
     * values are kept in the arguments too, from which onCreateView reads them back when the
     * system re-creates the fragment with the no-arg constructor.
     */
    public SearchFragment(List<TitleBean> titleBeanList, boolean isHot) {
        // Stored as fields for direct use and as JSON in the arguments so the no-argument
        // constructor path can rebuild them.
        this.titleBeanList=titleBeanList;
        this.isHot=isHot;
        setArguments(new Bundle());
        getArguments().putString("titleBeanList", JSON.toJSONString(titleBeanList));
        getArguments().putBoolean("isHot", isHot);
    }

    /**
     * Leaves titleBeanList null, which is the signal onCreateView uses to read the arguments.
     */
    public SearchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused; the labels are built again each time, so a reused
        // fragment shows the list as it is now (the history grows while the page is away).
        if (holderView == null) {
            holderView = inflater.inflate(R.layout.morelabel, container,false);
            mLabelListView = (LabelListView) holderView.findViewById(R.id.label_list_view);
            // Label text size is 26 passed through the same screen scaling the layout uses.
            mLabelListView.setSize(AbViewUtil.scaleTextValue(getActivity(),26));
        }
        // Arguments are parsed only when the field is null, so a fragment built with the
        // list-taking constructor keeps its live list.
        if (titleBeanList == null && getArguments() != null) {
            titleBeanList = JSON.parseArray(getArguments().getString("titleBeanList"), TitleBean.class);
            isHot = getArguments().getBoolean("isHot");
        }
        initView();
        ViewGroup parent = (ViewGroup) holderView.getParent();
        if (parent != null) {
            parent.removeView(holderView);
        }
        if(!isScaled){
            AbViewUtil.scaleContentView((ViewGroup)holderView);
            isScaled=true;
        }
        return holderView;
    }

    private   void initView(){
        // Cleared so that rebuilding on a reused view does not append a second copy of every
        // label.
        labelList.clear();
        for(int j=0;j<titleBeanList.size();j++){
            GameLabel label=new GameLabel();
            label.name=titleBeanList.get(j).getTitle();
            // Only with isHot do positions 0, 2 and 6 get the green "1ca146"; with five titles,
            // labels 0 and 2 are green and 1, 3 and 4 grey.
            if((j==0&&isHot)||(j==2&&isHot)||(j==6&&isHot)){
                label.textColor="1ca146";
            }else {
                label.textColor="999999";
            }
            label.backgroudColor="f5f5f5";
            label.strokeColor="f5f5f5";
            labelList.add(label);
        }
        // The listener is set again on each build, replacing the previous one.
        mLabelListView.setData(labelList);
        mLabelListView.setIOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void onClick(String name,int indexPostion) {
                //存储搜索记录
                String searchJson= AbSharedUtil.getString(App.getInstance().getApplicationContext(),"SearchBeanList");
                // Reset on every tap, because the field outlives a single click.
                isRepeat=false;
                //去重复添加记录
                if(!TextUtils.isEmpty(searchJson)){
                    // indexPostion indexes titleBeanList, the fragment's own data, in the same
                    // order the labels were built.
                    List<TitleBean>searchBeanList=JSON.parseArray(searchJson,TitleBean.class);
                    // A duplicate is judged by title alone. The scan stops at the first match, and
                    // the other fields of the stored entries are not compared.
                    for (int i=0;i<searchBeanList.size();i++){
                        if(searchBeanList.get(i).getTitle().equals(titleBeanList.get(indexPostion).getTitle())){
                            isRepeat=true;
                            break;
                        }
                    }
                    if(!isRepeat){
                        // New entries go to the end, so the stored history runs from oldest to
                        // newest.
                        searchBeanList.add(titleBeanList.get(indexPostion));
                        AbSharedUtil.putString(App.getInstance().getApplicationContext(),"SearchBeanList", JSON.toJSONString(searchBeanList));
                    }
                }else {
                    // Missing or empty history starts a new list holding just the tapped title.
                    List<TitleBean>searchBeanList=new ArrayList<>();
                    searchBeanList.add(titleBeanList.get(indexPostion));
                    AbSharedUtil.putString(App.getInstance().getApplicationContext(),"SearchBeanList", JSON.toJSONString(searchBeanList));
                }
                // The history is written before the activity starts; the extra carries the label's
                // displayed name, not the whole TitleBean.
                Intent intent=new Intent(getActivity(),SearchGoodsActivity.class);
                intent.putExtra("SearchTag",name);
                startActivity(intent);
            }
        });
    }
    /**
     * Only defers to the base class; the fragment releases nothing of its own here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
