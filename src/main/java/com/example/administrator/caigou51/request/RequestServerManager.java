/*
 * Wraps one IRequestServer and forwards each request method to it with the same arguments, and
 * builds RequestParams from parameter names registered in Constant.paramsMap. Two lazily created
 * instances exist: getInstance wraps RequestServer and getInstanceDIY wraps RequestServerDIY, so
 * callers pick the backend by which accessor they use. Callers build params with a
 * getRequestParams overload, then pass them to handleMethod, handleMethodGet or handleMethodDIY.
 */
package com.example.administrator.caigou51.request;

import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.basic.SuperDIYSwipeRefreshLayout;
import com.example.administrator.caigou51.recyclerCard.basic.SuperSwipeRefresh;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RequestServerManager implements IRequestServer {
    private static RequestServerManager instance;
    private static RequestServerManager instanceDIY;
    /**
     * Backend that every handle method delegates to; set once in the constructor.
     */
    private IRequestServer iRequestServer;


    private RequestServerManager(IRequestServer iRequestServer) {
        this.iRequestServer = iRequestServer;
    }

    public static RequestServerManager getInstance() {
        if (null == instance) {
            instance = new RequestServerManager(RequestServer.getInstance());
        }
        return instance;
    }
    public static RequestServerManager getInstanceDIY() {
        if (null == instanceDIY) {
            instanceDIY = new RequestServerManager(RequestServerDIY.getInstance());
        }
        return instanceDIY;
    }

    /**
     * <pre>
     * 全部请求参数 ，包括param，文件。
     *  参数：
     *  key : 存入constant中的key值 ;
     *  unKnowValueMap :有文件的map;
     *  unKnowValueMapString: 字符串的map;
     *  paramsValue : 参数;
     *
     *  返回RequestParams
     * </pre>
     */
    public RequestParams getRequestParams(String key, HashMap<String, File> unKnowValueMap, HashMap<String, String> unKnowValueMapString, String... paramsValue) {
        // Names come from Constant.paramsMap under key and values are paired by position, so
        // paramsValue must not be longer than the name array or indexing throws; an unknown key
        // adds no positional values. Names {a, b} with values "1", "2" give a=1 and b=2.
        RequestParams requestParams = new RequestParams();
        String[] paramsArr = Constant.paramsMap.get(key);
        if (paramsArr != null) {
            for (int i = 0; i < paramsValue.length; i++) {
                requestParams.put(paramsArr[i], paramsValue[i]);
            }
        }
//字符串的map
        if (unKnowValueMapString != null) {
            // Each string entry is added under its key; an entry whose value is null throws in
            // toString, prints its trace and is left out.
            for (Iterator<?> iter = unKnowValueMapString.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iter.next();
                try {
                    String valueString;
                    valueString = entry.getValue().toString();
                    requestParams.put(entry.getKey().toString(), valueString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
//        文件的map
        if (unKnowValueMap != null) {
            for (Iterator<?> iter = unKnowValueMap.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iter.next();
                File file = (File) entry.getValue();
                // Files that are null or missing are skipped without notice. Each present file is
                // sent as octet-stream under its own file name, with the entity marked repeatable
                // and JSON streaming turned off so the body is not built as a JSON stream.
                if (file != null && file.exists()) {
                    try {
                        requestParams.put(entry.getKey().toString(), file, "application/octet-stream", file.getName());
                        requestParams.setHttpEntityIsRepeatable(true);
                        requestParams.setUseJsonStreamer(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return requestParams;
    }

    /**
     * 请求参数
     */
    public RequestParams getRequestParams(String key, String... paramsValue) {
        // Same positional pairing as the first overload, without extra maps; the result is printed
        // to standard output before returning.
        RequestParams requestParams = new RequestParams();
        String[] paramsArr = Constant.paramsMap.get(key);
        if (paramsArr != null) {
            for (int i = 0; i < paramsValue.length; i++) {
                requestParams.put(paramsArr[i], paramsValue[i]);
            }
        }
        System.out.println("key======"+ requestParams.toString());
        return requestParams;
    }

    public RequestParams getRequestParamsP(String key, String... paramsValue) {
        RequestParams requestParams = new RequestParams();
        return requestParams;
    }

    /**
     * 调用请求post
     */
    @Override
    public <T extends IBaseResponse> void handleMethod(GBaseActivity gBaseActivity, MaterialListView materialListView, SuperSwipeRefresh swipeRefresh, boolean isLoadMore, String url, String TokenAct, RequestParams requestParams, Class<T> instanceClass, ICallBackForRequestServer<T> callBack) {
        iRequestServer.handleMethod(gBaseActivity, materialListView, swipeRefresh, isLoadMore, url,TokenAct, requestParams, instanceClass, callBack);
    }

    /**
     * 调用请求get
     */
    @Override
    public <T extends IBaseResponse> void handleMethodGet(GBaseActivity gBaseActivity, MaterialListView materialListView, SuperSwipeRefresh swipeRefresh, boolean isLoadMore, String url, String TokenAct, RequestParams requestParams, Class<T> instanceClass, ICallBackForRequestServer<T> callBack) {
        iRequestServer.handleMethodGet(gBaseActivity, materialListView, swipeRefresh, isLoadMore, url,TokenAct, requestParams, instanceClass, callBack);

    }

    @Override
    public <T extends IBaseResponse> void handleMethodDIY(GBaseActivity gBaseActivity, MaterialListView materialListView, boolean isLoadMore, SuperDIYSwipeRefreshLayout swipeRefresh, String url, String TokenAct, RequestParams requestParams, Class<T> instanceClass, ICallBackForRequestServer<T> callBack) {
        // isLoadMore comes before the layout here, matching the DIY method's parameter order
        // rather than handleMethod's.
        iRequestServer.handleMethodDIY(gBaseActivity, materialListView, isLoadMore, swipeRefresh, url,TokenAct, requestParams, instanceClass, callBack);

    }

}
