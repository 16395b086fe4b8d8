/*
 * Sends form POST requests through one shared asynchronous HTTP client and turns each reply into a
 * typed response for a caller's callback, while driving a loading dialog and a paged swipe-refresh
 * list. handleMethodDIY resets paging for a fresh load and shows or hides the dialog. It then logs
 * the request and posts it with a day-based token header from getHttpClient. The success handler
 * parses JSON into the requested class, reads an optional total into the shared totalCount field
 * and sets the next page from it; the failure handler steps a load-more page back, and both log
 * the raw reply.
 */
package com.example.administrator.caigou51.request;

import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.activity.ServerLogActivity;
import com.example.administrator.caigou51.bean.OtherBean;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListAdapter;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.basic.SuperDIYSwipeRefreshLayout;
import com.example.administrator.caigou51.recyclerCard.basic.SuperSwipeRefresh;
import com.example.administrator.caigou51.util.MD5Util;
import com.example.administrator.caigou51.util.ToastUtil;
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

public class RequestServerDIY implements IRequestServer {
    private static String boundary;
    private static AsyncHttpClient httpClient = null;
    private static RequestServerDIY instance;
    /**
     * Codes passed first to onFail: RESULT_FALSE when the server answered with a non-success code,
     * ERROR_NULL when parsing gave null or the request failed, ERROR_JSON_NULL on an empty body,
     * and ERROR_EXCEPTION when handling the reply threw.
     */
    public static int RESULT_FALSE = 0;
    public static int ERROR_EXCEPTION = -1;
    public static int ERROR_NULL = -2;
    public static int ERROR_JSON_NULL = -3;
    /**
     * Messages shown or passed along with those codes; ERROR_TIME_OUT is used for any failed
     * request that came back with no body.
     */
    public static String ERROR_TIME_OUT = "网络异常，请检查本地网络";
    public static String ERROR_NULL_TIP = "返回对象为空";
    public static String ERROR_JSON_NULL_TIP = "返回json字符串为空";
    public static String ERROR_SERVER_TIP = "连接服务器失败";
    public static String ERROR_NO_KNOWN_TIP = "未知错误";
    public static String ERROR_ENCODING_TIP = "数据编码格式错误";
    public static String ERROR_JSONSYNTAX_TIP = "网络异常，请重试(JSON语法格式出错)";
    public static String ERROR_EXCEPTION_TIP = "处理异常";
    private static final char[] MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
            .toCharArray();
    /**
     * Total from the latest successful reply; it lives on the one shared instance, so every
     * request writes the same field, and the success handler's finally block reads it to choose
     * the next page.
     */
    private int totalCount;

    public static RequestServerDIY getInstance() {
        if (instance == null) {
            instance = new RequestServerDIY();
        }
        return instance;
    }

    /**
     * Creates the shared client once with a 20 second timeout, then on every call recomputes the
     * token header: MD5 of TokenAct, the day of the month and a fixed suffix. For TokenAct "list"
     * on the 7th the hashed text starts "list07"; on the 23rd it starts "list23". The header is
     * set on the shared client, so later requests carry it too.
     */
    private static AsyncHttpClient getHttpClient(String TokenAct) {
        if (httpClient == null) {
            httpClient=new AsyncHttpClient();
            httpClient.setTimeout(20000);
        }
        //根据日期来设置token
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);

        String dateStr =null;
        // Days 1 to 9 get a leading zero so the day part is always two digits.
        if(day < 10){
            dateStr =TokenAct+ "0"+day+ "TOKEN_SALT_PLACEHOLDER";
        }else{
            dateStr =TokenAct+ day +"TOKEN_SALT_PLACEHOLDER";
        }


        String token = MD5Util.stringToMD5(dateStr);
        httpClient.addHeader("token", token);
        return httpClient;
    }


    @Override
    public <T extends IBaseResponse> void handleMethodDIY(final GBaseActivity gBaseActivity, final MaterialListView materialListView,
                                                          boolean isLoadMore, final SuperDIYSwipeRefreshLayout swipeRefresh,
                                                          final String url,final String TokenAct,
                                                          RequestParams requestParams,
                                                          final Class<T> instanceClass, final ICallBackForRequestServer<T> callBack) {
        // A fresh load resets the page to 2 before sending; the handlers later set it again.
        if (!isLoadMore) {
            if(swipeRefresh != null){
                swipeRefresh.setPage(2);
            }
        }
        if(materialListView != null){
            // Assumes the list's adapter is a MaterialListAdapter. A list that already holds items
            // dismisses the dialog and turns off item animation; an empty list, or no list at all,
            // shows the loading dialog instead.
            MaterialListAdapter materialListAdapter = (MaterialListAdapter) materialListView.getAdapter();
            if(materialListAdapter.getAllList().size()>0){
                if(gBaseActivity != null) {
                    gBaseActivity.dismissDialog();
                }
                //适配器有数据就隐藏动画
                materialListView.setItemAnimator(null);
            }else{
                if(gBaseActivity != null) {
                    gBaseActivity.showLoadingDialog();
                }
            }
        }else{
            if(gBaseActivity != null) {
                gBaseActivity.showLoadingDialog();
            }
        }
        // The request is logged before sending; each handler logs the reply in its finally block.
        ServerLogActivity.saveRequest2File(requestParams,url);
        getHttpClient(TokenAct).post(url, requestParams, new AsyncHttpResponseHandler() {
            // Raw reply text, kept on the handler so the finally block can log it even after an
            // exception; the general catch appends the stack trace to it.
            String content = "";

            @Override
            public void onSuccess(int s, Header[] headers, byte[] bytes) {
                try {
                    // Each reply brings its own total; one without a total counts as 0.
                    totalCount = 0;
                    if (gBaseActivity != null)
                        gBaseActivity.dismissDialog();
                    // A null body throws here and lands in the general catch, which reports
                    // ERROR_EXCEPTION.
                    content = new String(bytes, "UTF-8");
                    if (!TextUtils.isEmpty(content)) {
                        T resonse = JSON.parseObject(content, instanceClass);
                        if (resonse != null) {
                            // Only a success code reaches onSuccess. The other part is parsed
                            // again as OtherBean to read total, so total "35" sets totalCount to
                            // 35; a non-numeric total throws in parseInt and the catch reports
                            // ERROR_EXCEPTION instead.
                            if (Constant.SystemContext.SuccessState.equals(resonse.getCode())) {
                                if(resonse.getOther() != null){
                                    OtherBean otherBean = JSON.parseObject(resonse.getOther().toString(), OtherBean.class);
                                    if(otherBean != null){
                                        if(!TextUtils.isEmpty(otherBean.getTotal()))
                                            totalCount = Integer.parseInt(otherBean.getTotal());
                                    }
                                }
                                callBack.onSuccess(resonse);
                            } else {
                                // Any other code shows the server message, or the unknown-error
                                // text when the message is null or blank, and passes that same
                                // text to onFail.
                                ToastUtil.showToast(resonse.getMessage() != null &&  !TextUtils.isEmpty(resonse.getMessage().trim()) ? resonse.getMessage(): ERROR_NO_KNOWN_TIP);

                                callBack.onFail(RESULT_FALSE, resonse.getMessage() != null &&  !TextUtils.isEmpty(resonse.getMessage().trim()) ? resonse.getMessage(): ERROR_NO_KNOWN_TIP, content);
                            }
                        } else {
                            callBack.onFail(ERROR_NULL, ERROR_NULL_TIP, content);
                        }
                    } else {
                        // Index 1 of a fresh stack trace is the frame that called onSuccess, so
                        // the log tag names that caller's class and method.
                        StackTraceElement[] stacks = new Exception().getStackTrace();
                        StackTraceElement stack = stacks[1];
                        AbLogUtil.e(stack.getClassName() + "-" + stack.getMethodName(), "返回的信息为空");
                        callBack.onFail(ERROR_JSON_NULL, ERROR_JSON_NULL_TIP, content);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    // Gathers the exception and each nested cause into one string so the full
                    // trace reaches both onFail and the reply log.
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
                }finally {
                    // A load more with totalCount above 0 moves the page up by one, so 3 becomes
                    // 4; a load more with no total, or a fresh load, sets it back to 2. totalCount
                    // is still 0 here for non-success codes, replies without a total and errors
                    // before the total was read.
                    if (swipeRefresh != null) {
                        if (isLoadMore) {
                            if(totalCount > 0){
                                swipeRefresh.setPage(swipeRefresh.getPage(isLoadMore) + 1);
                            }else {
                                swipeRefresh.setPage(2);
                            }
                        } else {
                            swipeRefresh.setPage(2);
                        }
                        swipeRefresh.updateSwipeRefreshSuccess(totalCount,isLoadMore);
                    }
                    ServerLogActivity.saveResponse2File(content);
                }
            }

            @Override
            public void onFailure(int s, Header[] headers, byte[] bytes, Throwable throwable) {
                try {
                    // A failure that carries a body reports ERROR_NULL with that body; one with no
                    // body, as on a timeout, reports the network message with empty content. Each
                    // case also shows an error dialog.
                    if (bytes != null && bytes.length > 0) {
                        content = new String(bytes, "UTF-8");
                        callBack.onFail(ERROR_NULL, ERROR_NULL_TIP, content);
                        SweetDialogManager.getInstance().showDialogByErrorTitleText(gBaseActivity, ERROR_NULL_TIP, false, false);
                    } else {
                        callBack.onFail(ERROR_NULL, ERROR_TIME_OUT, "");
                        SweetDialogManager.getInstance().showDialogByErrorTitleText(gBaseActivity, ERROR_TIME_OUT, false, false);
                    }
                } catch (Exception e) {
                    SweetDialogManager.getInstance().showDialogByErrorTitleText(gBaseActivity, ERROR_EXCEPTION_TIP, false, false);
                    e.printStackTrace();
                }finally {
                    if (swipeRefresh != null) {
                        if (isLoadMore) {
                            // A failed load more sets the page to one less than getPage returns,
                            // so 4 goes back to 3, then tells the layout that no items arrived.
                            swipeRefresh.setPage(swipeRefresh.getPage(isLoadMore) - 1);

                        }
                        swipeRefresh.updateSwipeRefreshSuccess(0,isLoadMore);
                    }
                    ServerLogActivity.saveResponse2File(content);
                }
            }


        });
    }

    @Override
    public <T extends IBaseResponse> void handleMethod(GBaseActivity gBaseActivity, MaterialListView materialListView, SuperSwipeRefresh swipeRefresh, boolean isLoadMore, String url, String TokenAct, RequestParams requestParams, Class<T> instanceClass, ICallBackForRequestServer<T> callBack) {

    }

    @Override
    public <T extends IBaseResponse> void handleMethodGet(GBaseActivity gBaseActivity, MaterialListView materialListView, SuperSwipeRefresh swipeRefresh, boolean isLoadMore, String url, String TokenAct, RequestParams requestParams, Class<T> instanceClass, ICallBackForRequestServer<T> callBack) {

    }
}
