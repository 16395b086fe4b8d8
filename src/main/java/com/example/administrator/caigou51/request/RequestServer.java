/*
 * Sends POST and GET requests through one shared AsyncHttpClient, signs each with a daily token
 * header, and turns the server's JSON reply into a typed response handed to an
 * ICallBackForRequestServer. Each call first resets paging, chooses between a loading dialog and a
 * quiet refresh by the list's size, and logs the request before sending. The anonymous handler
 * then parses the body, checks its code against the success state, and routes to onSuccess or to
 * onFail with one of the numeric error codes below. Whatever the outcome, a finally block reports
 * the number of new items to the swipe-refresh component and logs the response text. The
 * singleton's firstCount and lastCount fields are shared by every request made through it.
 */
package com.example.administrator.caigou51.request;

import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.activity.ServerLogActivity;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListAdapter;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.basic.SuperDIYSwipeRefreshLayout;
import com.example.administrator.caigou51.recyclerCard.basic.SuperSwipeRefresh;
import com.example.administrator.caigou51.util.MD5Util;
import com.example.administrator.caigou51.widget.dialog.SweetDialogManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Calendar;

import org.apache.http.Header;

/**
 * Used as a singleton through getInstance; the numeric codes and tip strings below are the values
 * handed to callBack.onFail.
 */
public class RequestServer implements IRequestServer {
    private static RequestServer instance;

    /**
     * Created lazily by getHttpClient and reused for every request, so the timeout and headers set
     * on it stay on the client between calls.
     */
    private static AsyncHttpClient httpClient = null;

    //错误信息提示
    public static int RESULT_FALSE = 0;//返回code不为200
    /**
     * ERROR_EXCEPTION is sent when handling a successful reply throws, ERROR_NULL both when the
     * typed parse yields null and for every HTTP failure, and ERROR_JSON_NULL when the reply body
     * is empty.
     */
    public static int ERROR_EXCEPTION = -1;//处理异常
    public static int ERROR_NULL = -2;//返回对象为空
    public static int ERROR_JSON_NULL = -3;//返回json字符串为空
    /**
     * Used whenever onFailure receives no response body, whatever the underlying cause of the
     * failure was.
     */
    public static String ERROR_TIME_OUT = "网络异常，请检查本地网络";//请求超时
    public static String ERROR_NULL_TIP = "返回对象为空";//返回对象为空
    public static String ERROR_JSON_NULL_TIP = "返回json字符串为空";//回josn字符串为空
    public static String ERROR_SERVER_TIP = "连接服务器失败";// 连接服务器失败
    public static String ERROR_NO_KNOWN_TIP = "未知错误";
    public static String ERROR_ENCODING_TIP = "数据编码格式错误";
    public static String ERROR_JSONSYNTAX_TIP = "网络异常，请重试(JSON语法格式出错)";
    public static String ERROR_EXCEPTION_TIP = "处理异常";

    private static final char[] MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    /**
     * Adapter list size taken before the current request, later subtracted from lastCount to tell
     * the refresh component how many items arrived.
     */
    private int firstCount = 0;
    /**
     * Adapter list size read after callBack.onSuccess has run; it keeps its value from earlier
     * requests until a later success with a list view sets it again.
     */
    private int lastCount = 0;
    private static String boundary;

    /**
     * Built on the first call and returned on every later one, so all handlers work on the same
     * firstCount and lastCount.
     */
    public static RequestServer getInstance() {
        if (instance == null) {
            instance = new RequestServer();
        }
        return instance;
    }

    /**
     * Returns the shared client after adding a freshly computed token header, so the token
     * reflects the day of the month at the moment each request is sent.
     */
    private static AsyncHttpClient getHttpClient(String tokenAct) {
        if (httpClient == null) {
            httpClient = new AsyncHttpClient();
            // The 20-second timeout is applied only when the client is first built, since later
            // calls reuse it.
            httpClient.setTimeout(20000); //网络超时20秒
        }

        // token = MD5(tokenAct + 两位日期 + key)
        String key = "TOKEN_SALT_PLACEHOLDER";
        // Token input is tokenAct, then the day of month as two digits, then the fixed key: for
        // tokenAct "list" on day 5 the hashed text starts "list05", on day 23 it starts "list23".
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String token;
        if (currentDay < 10) {
            token = tokenAct + "0" + currentDay + key;
        } else {
            token = tokenAct + currentDay + key;
        }
        token = MD5Util.stringToMD5(token);
        httpClient.addHeader("token", token);
        return httpClient;
    }

    /**
     * 处理请求 POST
     *
     * @param isLoadMore 是否加载更多
     * @param requestParams 请求参数
     * @param gBaseActivity 当前activity,可能为空
     * @param materialListView 物料列表view,可能为空
     * @param swipeRefresh 刷新组件,可能为空
     */
    @Override
    public <T extends IBaseResponse> void handleMethod(final GBaseActivity gBaseActivity, final MaterialListView materialListView, final SuperSwipeRefresh swipeRefresh, boolean isLoadMore, final String url,final String tokenAct, RequestParams requestParams, final Class<T> instanceClass, final ICallBackForRequestServer<T> callBack) {
        // A fresh load resets the refresh component's page to 1; a load-more call leaves the
        // current page untouched.
        if (!isLoadMore && (swipeRefresh != null)) {
            swipeRefresh.setPage(1);
        }
        //进度条
        if (materialListView != null) {
            // The adapter is cast to MaterialListAdapter, so any other adapter type throws here
            // before a request is sent.
            MaterialListAdapter materialListAdapter = (MaterialListAdapter) materialListView.getAdapter();
            // Counted for every request, so an empty list starts from 0, not from an earlier
            // request's count.
            firstCount = materialListAdapter.getAllList().size();
            // With items already shown, any dialog is dismissed and the item animator removed; an
            // empty list shows the loading dialog instead, as does a call made without a list
            // view.
            if (materialListAdapter.getAllList().size() > 0) {
                if (gBaseActivity != null) {
                    gBaseActivity.dismissDialog();
                }
                // 加载动画关闭
                materialListView.setItemAnimator(null);
            } else {
                if (gBaseActivity != null) {
                    gBaseActivity.showLoadingDialog();
                }
            }
        } else {
            if (gBaseActivity != null) {
                gBaseActivity.showLoadingDialog();
            }
        }

        //写进本地
        ServerLogActivity.saveRequest2File(requestParams, url);

        // firstCount is read when the handler finishes rather than copied now, so it holds
        // whatever the most recent call to either method stored.
        getHttpClient(tokenAct).post(url, requestParams, new AsyncHttpResponseHandler() {
            // Starts empty so the finally block logs an empty string when no body was decoded.
            String content = "";

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    try {
                        if (gBaseActivity != null) {
                            gBaseActivity.dismissDialog();
                        }
                        // A null body makes this constructor throw, which the generic catch below
                        // reports as ERROR_EXCEPTION.
                        content = new String(bytes, "UTF-8");//将byte转为String
                        if (!TextUtils.isEmpty(content)) {
                            // fastjson maps the body onto instanceClass; malformed JSON throws and
                            // also ends up in the generic catch.
                            T t = JSON.parseObject(content, instanceClass);
                            //返回的数据不为空
                            if (t != null) {
                                //请求成功
                                if (Constant.SystemContext.SuccessState.equals(t.getCode())) {
                                    callBack.onSuccess(t);
                                    if (materialListView != null) {
                                        MaterialListAdapter materialListAdapter = (MaterialListAdapter) materialListView.getAdapter();
                                        // Read after onSuccess so the count includes whatever the
                                        // callback added: 20 items before and 10 appended gives
                                        // lastCount 30.
                                        lastCount = materialListAdapter.getAllList().size();
                                    }
                                } else {//service返回的code不为200
                                    String errorDesc;
                                    // A missing or whitespace-only message falls back to
                                    // ERROR_NO_KNOWN_TIP; a usable message is passed on untrimmed.
                                    if (t.getMessage() != null && !TextUtils.isEmpty(t.getMessage().trim())) {
                                        errorDesc = t.getMessage();
                                    } else {
                                        errorDesc = ERROR_NO_KNOWN_TIP;
                                    }
                                    callBack.onFail(RESULT_FALSE, errorDesc, content);
                                }
                            } else {
                                //返回的数据为空
                                callBack.onFail(ERROR_NULL, ERROR_NULL_TIP, content);
                            }
                        } else {
                            // Index 1 is the frame that called onSuccess, used only as the log tag
                            // for the empty-body message.
                            StackTraceElement stackTraceElement = new Exception().getStackTrace()[1];
                            AbLogUtil.e(stackTraceElement.getClassName() + "-" + stackTraceElement.getMethodName(), "返回的信息为空");
                            callBack.onFail(ERROR_JSON_NULL, ERROR_JSON_NULL_TIP, content);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        // The exception's trace and each nested cause's trace are written into one
                        // string and appended to content, so the callback and the response log
                        // both carry them.
                        Writer writer = new StringWriter();
                        PrintWriter printWriter = new PrintWriter(writer);
                        e.printStackTrace(printWriter);
                        Throwable cause = e.getCause();
                        while (cause != null) {
                            cause.printStackTrace(printWriter);
                            cause = cause.getCause();
                        }
                        printWriter.close();

                        String result = writer.toString();
                        content = content + ",异常信息：" + result;
                        e.printStackTrace();

                        callBack.onFail(ERROR_EXCEPTION, ERROR_EXCEPTION_TIP, content);
                    }
                } finally {
                    // Runs after every branch above; for load-more, one is added to lastCount
                    // before the difference is sent, so 20 items before and 30 after gives 30 + 1
                    // - 20 = 11.
                    if (swipeRefresh != null) {
                        if (isLoadMore) {
                            lastCount++;
                        }
                        swipeRefresh.updateSwipeRefreshSuccess(lastCount - firstCount, isLoadMore);
                    }

                    //写进本地
                    ServerLogActivity.saveResponse2File(content);
                }
            }

            // Called when the request gets an error status or no response; besides notifying the
            // callback it also shows an error dialog itself.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                try {
                    if (gBaseActivity != null) {
                    }
                    // A non-empty body is parsed as a BaseResponse only for its message; if the
                    // message is blank or absent, the tip stays ERROR_NULL_TIP.
                    if ((bytes != null) && (bytes.length > 0)) {
                        content = new String(bytes, "UTF-8");
                        String errorDesc = ERROR_NULL_TIP;
                        if (!TextUtils.isEmpty(content)) {
                            BaseResponse baseResponse = JSONObject.parseObject(content, BaseResponse.class);
                            if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getMessage())) {
                                errorDesc = baseResponse.getMessage();
                            }
                        }
                        // The callback is told first and the dialog shown after, both with the
                        // same description.
                        callBack.onFail(ERROR_NULL, errorDesc, content);
                        SweetDialogManager.getInstance().showDialogByErrorTitleText(gBaseActivity,errorDesc,false,false);
                    } else {
                        // Without a body the callback gets ERROR_TIME_OUT and an empty content
                        // string.
                        callBack.onFail(ERROR_NULL, ERROR_TIME_OUT, "");
                        SweetDialogManager.getInstance().showDialogByErrorTitleText(gBaseActivity,ERROR_TIME_OUT,false,false);
                    }
                } catch (Exception e) {
                    // If decoding or parsing throws before onFail is reached, this dialog is the
                    // only report and the callback is not called.
                    SweetDialogManager.getInstance().showDialogByErrorTitleText(gBaseActivity,ERROR_EXCEPTION_TIP,false,false);
                    e.printStackTrace();
                } finally {
                    // Same count report as in onSuccess, using lastCount as left by the last
                    // successful reply that had a list view.
                    if (swipeRefresh != null) {
                        if (isLoadMore) {
                            lastCount++;
                        }
                        swipeRefresh.updateSwipeRefreshSuccess(lastCount - firstCount, isLoadMore);
                    }

                    //写进本地
                    ServerLogActivity.saveResponse2File(content);
                }
            }
        });
    }

    /**
     * 处理请求 GET
     *
     * @param isLoadMore 是否加载更多
     * @param requestParams 请求参数
     * @param gBaseActivity 当前activity,可能为空
     * @param materialListView 物料列表view,可能为空
     * @param swipeRefresh 刷新组件,可能为空
     */
    @Override
    public <T extends IBaseResponse> void handleMethodGet(final GBaseActivity gBaseActivity, final MaterialListView materialListView, final SuperSwipeRefresh swipeRefresh, boolean isLoadMore, final String url, final String tokenAct, RequestParams requestParams, final Class<T> instanceClass, final ICallBackForRequestServer<T> callBack) {
        // Same flow as handleMethod, differing only in sending requestParams as a GET; the two
        // methods need to be kept in step when either changes.
        if (!isLoadMore && (swipeRefresh != null)) {
            swipeRefresh.setPage(1);
        }
        //进度条
        if (materialListView != null) {
            MaterialListAdapter materialListAdapter = (MaterialListAdapter) materialListView.getAdapter();
            // Counted for every request, so an empty list starts from 0, not from an earlier
            // request's count.
            firstCount = materialListAdapter.getAllList().size();
            if (materialListAdapter.getAllList().size() > 0) {
                if (gBaseActivity != null) {
                    gBaseActivity.dismissDialog();
                }
                // 加载动画关闭
                materialListView.setItemAnimator(null);
            } else {
                if (gBaseActivity != null) {
                    gBaseActivity.showLoadingDialog();
                }
            }
        } else {
            if (gBaseActivity != null) {
                gBaseActivity.showLoadingDialog();
            }
        }
        //写进本地
        ServerLogActivity.saveRequest2File(requestParams, url);
        // The handler below matches the POST handler branch for branch, with its own content field
        // starting empty.
        getHttpClient(tokenAct).get(url, requestParams, new AsyncHttpResponseHandler() {
            String content = "";

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    try {
                        if (gBaseActivity != null) {
                            gBaseActivity.dismissDialog();
                        }
                        // A null body throws here and is reported through the generic catch as
                        // ERROR_EXCEPTION.
                        content = new String(bytes, "UTF-8");//将byte转为String
                        if (!TextUtils.isEmpty(content)) {
                            T t = JSON.parseObject(content, instanceClass);
                            //返回的数据不为空
                            if (t != null) {
                                //请求成功
                                if (Constant.SystemContext.SuccessState.equals(t.getCode())) {
                                    callBack.onSuccess(t);
                                    if (materialListView != null) {
                                        MaterialListAdapter materialListAdapter = (MaterialListAdapter) materialListView.getAdapter();
                                        // Read after onSuccess so the callback's additions to the
                                        // adapter are counted.
                                        lastCount = materialListAdapter.getAllList().size();
                                    }
                                } else {//service返回的code不为200
                                    String errorDesc;
                                    if (t.getMessage() != null && !TextUtils.isEmpty(t.getMessage().trim())) {
                                        errorDesc = t.getMessage();
                                    } else {
                                        errorDesc = ERROR_NO_KNOWN_TIP;
                                    }
                                    callBack.onFail(RESULT_FALSE, errorDesc, content);
                                }
                            } else {
                                //返回的数据为空
                                callBack.onFail(ERROR_NULL, ERROR_NULL_TIP, content);
                            }
                        } else {
                            // Index 1 is the frame that called onSuccess, used as the log tag for
                            // the empty-body message.
                            StackTraceElement stackTraceElement = new Exception().getStackTrace()[1];
                            AbLogUtil.e(stackTraceElement.getClassName() + "-" + stackTraceElement.getMethodName(), "返回的信息为空");
                            callBack.onFail(ERROR_JSON_NULL, ERROR_JSON_NULL_TIP, content);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        Writer writer = new StringWriter();
                        PrintWriter printWriter = new PrintWriter(writer);
                        e.printStackTrace(printWriter);
                        Throwable cause = e.getCause();
                        while (cause != null) {
                            cause.printStackTrace(printWriter);
                            cause = cause.getCause();
                        }
                        printWriter.close();

                        String result = writer.toString();
                        content = content + ",异常信息：" + result;
                        e.printStackTrace();

                        callBack.onFail(ERROR_EXCEPTION, ERROR_EXCEPTION_TIP, content);
                    }
                } finally {
                    // For load-more the difference sent is lastCount + 1 - firstCount; for a fresh
                    // load it is lastCount - firstCount.
                    if (swipeRefresh != null) {
                        if (isLoadMore) {
                            lastCount++;
                        }
                        swipeRefresh.updateSwipeRefreshSuccess(lastCount - firstCount, isLoadMore);
                    }

                    //写进本地
                    ServerLogActivity.saveResponse2File(content);
                }
            }

            // Called on an error status or when no response arrives; reports to both the callback
            // and an error dialog.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                try {
                    if (gBaseActivity != null) {
                    }
                    // Only a non-empty body is read for a server message; otherwise the timeout
                    // tip is used.
                    if ((bytes != null) && (bytes.length > 0)) {
                        content = new String(bytes, "UTF-8");
                        String errorDesc = ERROR_NULL_TIP;
                        if (!TextUtils.isEmpty(content)) {
                            BaseResponse baseResponse = JSONObject.parseObject(content, BaseResponse.class);
                            if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getMessage())) {
                                errorDesc = baseResponse.getMessage();
                            }
                        }
                        callBack.onFail(ERROR_NULL, errorDesc, content);
                        SweetDialogManager.getInstance().showDialogByErrorTitleText(gBaseActivity,errorDesc,false,false);
                    } else {
                        // The empty content string here is also what the finally block logs.
                        callBack.onFail(ERROR_NULL, ERROR_TIME_OUT, "");
                        SweetDialogManager.getInstance().showDialogByErrorTitleText(gBaseActivity,ERROR_TIME_OUT,false,false);
                    }
                } catch (Exception e) {
                    // A throw while decoding or parsing shows only this dialog; onFail is skipped
                    // if the throw came before it.
                    SweetDialogManager.getInstance().showDialogByErrorTitleText(gBaseActivity,ERROR_EXCEPTION_TIP,false,false);
                    e.printStackTrace();
                } finally {
                    // Same count report as onSuccess, using lastCount as left by the last
                    // successful reply that had a list view.
                    if (swipeRefresh != null) {
                        if (isLoadMore) {
                            lastCount++;
                        }
                        swipeRefresh.updateSwipeRefreshSuccess(lastCount - firstCount, isLoadMore);
                    }

                    //写进本地
                    ServerLogActivity.saveResponse2File(content);
                }
            }
        });
    }

    @Override
    public <T extends IBaseResponse> void handleMethodDIY(GBaseActivity gBaseActivity, MaterialListView materialListView, boolean isLoadMore, SuperDIYSwipeRefreshLayout swipeRefresh, String url, String tokenAct, RequestParams requestParams, Class<T> instanceClass, ICallBackForRequestServer<T> callBack) {
    }
}
