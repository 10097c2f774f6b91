/*
 * Stand-in for the chat UI kit's callback, a small working replacement: the result of a kit call (see TUIKit.login).
 */
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
