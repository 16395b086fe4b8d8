/*
 * Card with layout card_zhuanqu1_child that holds one SubCatEntity from ZhuangQuXiangQingBean
 * together with its checked state, a position and references to a View and a MaterialListView. All
 * of it is kept through plain accessors with no logic, so the card never updates the checked flag
 * or position on its own.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;
import android.view.View;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.ZhuangQuXiangQingBean;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class ZhuangQu1ChildCard extends ExtendedCard {
    /**
     * Private unlike subCatEntity and materialListView, so other code reaches ischecked, view and
     * position only through the accessors; the flag starts false and position starts at 0.
     */
    private boolean ischecked;
    /**
     * A single View reference, kept as given and returned unchanged by getView.
     */
    private View view;
    ZhuangQuXiangQingBean.SubCatEntity subCatEntity;
    MaterialListView materialListView;
    private int position;

    public ZhuangQuXiangQingBean.SubCatEntity getSubCatEntity() {
        return subCatEntity;
    }

    public void setSubCatEntity(ZhuangQuXiangQingBean.SubCatEntity subCatEntity) {
        this.subCatEntity = subCatEntity;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public MaterialListView getMaterialListView() {
        return materialListView;
    }

    public void setMaterialListView(MaterialListView materialListView) {
        this.materialListView = materialListView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ZhuangQu1ChildCard(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.card_zhuanqu1_child;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
