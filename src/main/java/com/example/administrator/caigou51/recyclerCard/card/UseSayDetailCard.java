/*
 * Card with layout card_usesaydetail that bundles live view objects, a PopupWindow, an ImageView
 * and a TextView, with data for one sub-category entry: its catid, an index and a SubCatEntity.
 * Each value only passes through a getter and setter pair, so the card does no drawing or lookup
 * itself and keeps exactly the references it was given. While the card stays referenced, the
 * widgets and popup it holds stay reachable too.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.ZhuangQuXiangQingBean;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class UseSayDetailCard extends ExtendedCard {
    /**
     * Stored as given; nothing in this class shows or dismisses the popup.
     */
    PopupWindow popupWindow;
    ImageView imageViewMore;
    TextView textViewSYFL;
    MaterialListView materialListView;
    String catid;
    /**
     * Starts at 0 until setIndex runs, the same value a real first position would have.
     */
    int index;
    ZhuangQuXiangQingBean.SubCatEntity subCatEntity;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ZhuangQuXiangQingBean.SubCatEntity getSubCatEntity() {
        return subCatEntity;
    }

    public void setSubCatEntity(ZhuangQuXiangQingBean.SubCatEntity subCatEntity) {
        this.subCatEntity = subCatEntity;
    }

    public UseSayDetailCard(Context context) {
        super(context);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public ImageView getImageViewMore() {
        return imageViewMore;
    }

    public void setImageViewMore(ImageView imageViewMore) {
        this.imageViewMore = imageViewMore;
    }

    public TextView getTextViewSYFL() {
        return textViewSYFL;
    }

    public void setTextViewSYFL(TextView textViewSYFL) {
        this.textViewSYFL = textViewSYFL;
    }

    public MaterialListView getMaterialListView() {
        return materialListView;
    }

    public void setMaterialListView(MaterialListView materialListView) {
        this.materialListView = materialListView;
    }

    @Override
    public int getLayout() {
        return R.layout.card_usesaydetail;
    }
}
