package com.example.administrator.caigou51.alibabaPay;

import android.text.TextUtils;

/**
 * The Alipay SDK's result string, "resultStatus={9000};result={...};memo={...}", split into its
 * parts. A part that is missing reads as "".
 */
public class PayResult {

    private String resultStatus = "";
    private String result = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    private static final String[] KEYS = {"resultStatus", "result", "memo"};

    /**
     * The text between "key={" and the "}" that ends it: the one before the next ";key={" or the
     * last one, so a value may itself hold braces or semicolons.
     */
    private static String getValue(String raw, String key) {
        String prefix = key + "={";
        int start;
        if (raw.startsWith(prefix)) {
            start = prefix.length();
        } else {
            int at = raw.indexOf(";" + prefix);
            if (at < 0) {
                return "";
            }
            start = at + 1 + prefix.length();
        }
        int end = raw.lastIndexOf('}');
        for (String other : KEYS) {
            int next = raw.indexOf("};" + other + "={", start);
            if (next >= 0 && next < end) {
                end = next;
            }
        }
        return end < start ? "" : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
