/*
 * Card with layout card_sortleft that holds a first-level category entry, the whole CategoryBean,
 * a selection flag and two MaterialListView references, one named for the right side. The class
 * only stores these through accessor pairs and never reads or changes either list itself; code
 * handling this card can use the stored references to reach the second list.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.CategoryBean;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class SortLeftCard extends ExtendedCard {
    MaterialListView materialListView;
    MaterialListView materialListViewRight;
    /**
     * Typed as CategoryBean's nested FirstcatEntity; nothing checks that it is part of
     * categoryBean.
     */
    CategoryBean.FirstcatEntity firstcatEntity;
    CategoryBean categoryBean;
    /**
     * Starts false; its accessors are named isSelectEd and setSelectEd after this field.
     */
    boolean isSelectEd;

    public boolean isSelectEd() {
        return isSelectEd;
    }

    public void setSelectEd(boolean selectEd) {
        isSelectEd = selectEd;
    }

    public SortLeftCard(Context context) {
        super(context);
    }

    public MaterialListView getMaterialListView() {
        return materialListView;
    }

    public void setMaterialListView(MaterialListView materialListView) {
        this.materialListView = materialListView;
    }

    public CategoryBean.FirstcatEntity getFirstcatEntity() {
        return firstcatEntity;
    }

    public void setFirstcatEntity(CategoryBean.FirstcatEntity firstcatEntity) {
        this.firstcatEntity = firstcatEntity;
    }

    public MaterialListView getMaterialListViewRight() {
        return materialListViewRight;
    }

    public void setMaterialListViewRight(MaterialListView materialListViewRight) {
        this.materialListViewRight = materialListViewRight;
    }

    public CategoryBean getCategoryBean() {
        return categoryBean;
    }

    public void setCategoryBean(CategoryBean categoryBean) {
        this.categoryBean = categoryBean;
    }

    @Override
    public int getLayout() {
        return R.layout.card_sortleft;
    }
}
