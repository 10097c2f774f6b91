/*
 * Stand-in for the customer-service SDK's set-up, a plain stand-in for a service: init would register the app key with
 * the service. There is no service to reach here, so init answers onFailure (on the main thread) and the service screen
 * (MQIntentBuilder) says online service is not available.
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.callback.OnInitCallback;

public final class MQConfig {

    /** The code init answers: the service cannot be reached. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 20001;

    private MQConfig() {
    }

    public static void init(Context context, String appKey, final OnInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(ERROR_SERVICE_UNAVAILABLE, "customer service not available");
            }
        });
    }
}
