/*
 * Stand-in for the customer-service SDK's start-up callback, part of a plain stand-in for a service (see MQConfig): the
 * result of MQConfig.init.
 */
package com.meiqia.core.callback;

public interface OnInitCallback {

    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
