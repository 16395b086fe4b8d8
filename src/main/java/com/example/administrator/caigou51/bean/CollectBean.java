package com.example.administrator.caigou51.bean;

/**
 * A goods row held in the favourites or the footprints, with its selection state.
 */
public class CollectBean extends GoodsBean {

    private String collect_id;
    private boolean check;

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
