/*
 * Stand-in for the customer-service SDK's intent builder, part of a plain stand-in for a service (see
 * MQServiceActivity): an Intent to the stand-in's service screen (activity.MQServiceActivity) carrying the client
 * details the app gives (name, avatar, tel and the like) and the app's own id for the client.
 */
package com.meiqia.meiqiasdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQServiceActivity;

import java.util.HashMap;

public class MQIntentBuilder {

    private final Context mContext;
    private final HashMap<String, String> mClientInfo = new HashMap<>();
    private String mCustomizedId;

    public MQIntentBuilder(Context context) {
        mContext = context;
    }

    /** Adds these details to the client's, replacing those of the same key. */
    public MQIntentBuilder updateClientInfo(HashMap<String, String> clientInfo) {
        if (clientInfo != null) {
            mClientInfo.putAll(clientInfo);
        }
        return this;
    }

    /** The app's id for this client, which ties the conversation to the account. */
    public MQIntentBuilder setCustomizedId(String customizedId) {
        mCustomizedId = customizedId;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(mContext, MQServiceActivity.class);
        intent.putExtra(MQServiceActivity.EXTRA_CLIENT_INFO, new HashMap<>(mClientInfo));
        intent.putExtra(MQServiceActivity.EXTRA_CUSTOMIZED_ID, mCustomizedId);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
