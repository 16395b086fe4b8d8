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

    /**
     * The text between "key={" and the "}" that closes it (the one followed by ";" or by the end),
     * so a value may itself hold braces or semicolons.
     */
    private static String getValue(String raw, String key) {
        String prefix = key + "={";
        int start = -1;
        for (int from = 0; ; ) {
            int i = raw.indexOf(prefix, from);
            if (i < 0) {
                return "";
            }
            if (i == 0 || raw.charAt(i - 1) == ';') {
                start = i + prefix.length();
                break;
            }
            from = i + 1;
        }
        int end = raw.indexOf("};", start);
        while (end >= 0 && !isKeyAt(raw, end + 2)) {
            end = raw.indexOf("};", end + 1);
        }
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end < start ? "" : raw.substring(start, end);
    }

    private static boolean isKeyAt(String raw, int pos) {
        return raw.startsWith("resultStatus={", pos) || raw.startsWith("result={", pos) || raw.startsWith("memo={", pos);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
