package com.example.administrator.caigou51.EventBusClass;

/**
 * A sub-category of a zone was chosen.
 */
public class UpdateZhuanQuByCatID {

    public String catID;
    public int position;

    public UpdateZhuanQuByCatID(String catID, int position) {
        this.catID = catID;
        this.position = position;
    }
}
