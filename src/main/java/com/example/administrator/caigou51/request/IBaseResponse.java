/*
 * Contract for parsed server responses: a code, a message and an extra payload.
 */
package com.example.administrator.caigou51.request;

public interface IBaseResponse {
    String getCode();

    Object getOther();

    String getMessage();
}
