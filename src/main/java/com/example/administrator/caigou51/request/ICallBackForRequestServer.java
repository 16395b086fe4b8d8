/*
 * Receives a request's outcome: the parsed response on success, or status details on failure.
 */
package com.example.administrator.caigou51.request;

public interface ICallBackForRequestServer<T extends IBaseResponse> {
    void onSuccess(T entityBase);

    void onFail(int statusCode, String statusCodeMsg, String error_msg);
}
