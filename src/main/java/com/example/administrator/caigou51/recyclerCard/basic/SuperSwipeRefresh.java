package com.example.administrator.caigou51.recyclerCard.basic;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The refresh layout type of the GET/POST request paths (RequestServer.handleMethod and
 * handleMethodGet), with the same paging.
 */
public class SuperSwipeRefresh extends SuperDIYSwipeRefreshLayout {

    public SuperSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
