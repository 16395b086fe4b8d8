package com.example.administrator.caigou51.EventBusClass;

/**
 * Asks MainActivity for one of its pages (0 home, 1 categories, 2 cart, 3 account).
 */
public class GotoFragment {

    private final int index;

    public GotoFragment(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
