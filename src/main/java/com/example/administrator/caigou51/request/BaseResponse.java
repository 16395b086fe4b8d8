package com.example.administrator.caigou51.request;

/**
 * A server reply: code "200" means success; data is the JSON object or array the caller parses,
 * other carries the total of paged lists.
 */
public class BaseResponse implements IBaseResponse {

    private String code;
    private String message;
    private Object data;
    private Object other;

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public Object getOther() {
        return other;
    }

    public void setOther(Object other) {
        this.other = other;
    }
}
