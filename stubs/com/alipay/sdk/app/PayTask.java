/*
 * Plain stand-in for the Alipay SDK's PayTask (not served by any registry; the payment service is
 * not rebuilt). No payment can be made through it: every order comes back unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The SDK's result string for a payment that was not made. */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
