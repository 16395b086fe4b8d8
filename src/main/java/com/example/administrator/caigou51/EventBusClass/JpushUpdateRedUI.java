package com.example.administrator.caigou51.EventBusClass;

/**
 * A push arrived or was read: the home page shows or hides its red dot.
 */
public class JpushUpdateRedUI {

    public boolean isShowRed;

    public JpushUpdateRedUI(boolean isShowRed) {
        this.isShowRed = isShowRed;
    }
}
