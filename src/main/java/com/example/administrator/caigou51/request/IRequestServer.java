/*
 * Contract for sending a server request tied to a list screen. Each of the three methods takes the
 * calling activity, the list, a swipe-refresh layout, a load-more flag, a URL, an operation
 * string, loopj RequestParams and a response class that implements IBaseResponse. T links that
 * class to the callback, so onSuccess receives an object of the same type. handleMethodGet is the
 * GET variant. handleMethodDIY takes a SuperDIYSwipeRefreshLayout placed after isLoadMore, while
 * the other two take a SuperSwipeRefresh placed right after the list.
 */
package com.example.administrator.caigou51.request;

import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.basic.SuperDIYSwipeRefreshLayout;
import com.example.administrator.caigou51.recyclerCard.basic.SuperSwipeRefresh;
import com.loopj.android.http.RequestParams;

public interface IRequestServer {
    /**
     * 请求访问服务器，使用 SuperDIYSwipeRefreshLayout
     *
     * @param responseClass entityBase 对应的class
     * @param <T>           JSON解析的对象需要继承自 IBaseResponse
     */
    public <T extends IBaseResponse> void handleMethodDIY(GBaseActivity mContext, MaterialListView rv_base, boolean isLoadMore, SuperDIYSwipeRefreshLayout srl_base, String strUrl, String strOperation, RequestParams rp, Class<T> responseClass, ICallBackForRequestServer<T> callBack);

    /**
     * Get请求访问服务器
     *
     * @param responseClass entityBase 对应的class
     * @param <T>          JSON解析的对象需要继承自 IBaseResponse
     */
    public <T extends IBaseResponse> void handleMethodGet(final GBaseActivity mContext, final MaterialListView rv_base, final SuperSwipeRefresh srl_base, final boolean isLoadMore, final String strUrl, final String strOperation, RequestParams rp, final Class<T> responseClass, final ICallBackForRequestServer<T> callBack);

    /**
     * 请求访问服务器，使用 SuperSwipeRefresh
     *
     * @param responseClass entityBase 对应的class
     * @param <T>          JSON解析的对象需要继承自 IBaseResponse
     */
    public <T extends IBaseResponse> void handleMethod(final GBaseActivity mContext, final MaterialListView rv_base, final SuperSwipeRefresh srl_base, final boolean isLoadMore, final String strUrl, final String strOperation, RequestParams rp, final Class<T> responseClass, final ICallBackForRequestServer<T> callBack);
}
