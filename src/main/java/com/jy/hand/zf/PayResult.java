/*
 * Copies the three known keys of a payment result map into fields and ignores any other key, so
 * callers read the status without handling the map. toString prints all three, memo included.
 */
package com.jy.hand.zf;

import android.text.TextUtils;

import java.util.Map;

/**
 * The map returned by the Alipay SDK's payV2: "resultStatus" (e.g. "9000" for success),
 * "result" and "memo". Missing keys read as null.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves every field null, just like a map that lacks the keys; a Map holds each
     * key once, so each field is set at most once.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(key, "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(key, "memo")) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
