package com.example.administrator.caigou51.EventBusClass;

/**
 * Switches the goods detail screen to a page.
 */
public class UpdateGoodsDetailViewPager {

    public int index;

    public UpdateGoodsDetailViewPager(int index) {
        this.index = index;
    }
}
