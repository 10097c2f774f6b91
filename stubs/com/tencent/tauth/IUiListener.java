/*
 * Stand-in for the QQ sign-in SDK's listener, part of a plain stand-in for a service (see Tencent): the end of
 * Tencent.login, on the main thread.
 */
package com.tencent.tauth;

public interface IUiListener {

    /** response is an org.json.JSONObject with openid, access_token and expires_in. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
