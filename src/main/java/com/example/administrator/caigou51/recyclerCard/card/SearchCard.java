/*
 * Card with layout card_search that holds two separate TitleBean lists, titleBeanLastList and
 * titleBeanList, plus a MaterialListView reference. The setters keep the given list objects, so
 * the card and its caller share them and edits made on either side are seen by both.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.TitleBean;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

import java.util.List;

public class SearchCard extends ExtendedCard {
    /**
     * Kept apart from titleBeanList; no code here copies entries between the two lists or keeps
     * them in step.
     */
    List<TitleBean> titleBeanLastList;
    MaterialListView materialListView;
    List<TitleBean> titleBeanList;

    public MaterialListView getMaterialListView() {
        return materialListView;
    }

    public void setMaterialListView(MaterialListView materialListView) {
        this.materialListView = materialListView;
    }

    public List<TitleBean> getTitleBeanLastList() {
        return titleBeanLastList;
    }

    public void setTitleBeanLastList(List<TitleBean> titleBeanLastList) {
        this.titleBeanLastList = titleBeanLastList;
    }

    public List<TitleBean> getTitleBeanList() {
        return titleBeanList;
    }

    public void setTitleBeanList(List<TitleBean> titleBeanList) {
        this.titleBeanList = titleBeanList;
    }

    public SearchCard(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.card_search;
    }
}
