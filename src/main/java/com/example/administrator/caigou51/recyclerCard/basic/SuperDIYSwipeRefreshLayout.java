package com.example.administrator.caigou51.recyclerCard.basic;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Pull down to refresh and push up at the end of the list to load more. It keeps the paging of
 * the list inside it: page 1 is loaded on open and on refresh, and load-more asks for the page
 * after the last one loaded. The request layer sets the page and ends the spinner with
 * updateSwipeRefreshSuccess.
 */
public class SuperDIYSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private static final int PAGE_SIZE = 10;

    private OnPushLoadMoreListener mPushLoadMoreListener;
    private int mPage = 2;
    private boolean mLoadingMore;
    private float mDownY;
    private final int mTouchSlop;

    public SuperDIYSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperDIYSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushLoadMoreListener = listener;
    }

    /** The list always stays where it is while the refresh circle is pulled over it. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
    }

    public void setCanRefresh(boolean canRefresh) {
        setEnabled(canRefresh);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPushLoadMoreListener != null && !mLoadingMore && mDownY - ev.getY() > mTouchSlop
                        && !getListView().canScrollVertically(1)) {
                    mLoadingMore = true;
                    mPushLoadMoreListener.onLoadMore();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private View getListView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof MaterialListView) {
                return getChildAt(i);
            }
        }
        return getChildAt(getChildCount() - 1);
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    /** Page 1 for a first load or a refresh, otherwise the next page to load. */
    public int getPage(boolean isLoadMore) {
        return isLoadMore ? mPage : 1;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public void updateSwipeRefreshSuccess(int total, boolean isLoadMore) {
        if (isLoadMore) {
            mLoadingMore = false;
        } else {
            setRefreshing(false);
        }
    }
}
