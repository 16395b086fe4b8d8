package com.example.administrator.caigou51.buy;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only: an Alipay SDK that takes the order string and answers paid (9000). */
@Implements(PayTask.class)
public class PaidPayTask {

    static volatile String payInfo;

    @Implementation
    protected String pay(String orderInfo) {
        payInfo = orderInfo;
        return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
    }
}
