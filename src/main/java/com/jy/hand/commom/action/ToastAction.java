/*
 * Mixin that gives any implementing class default toast methods, each forwarding its argument to
 * ToastUtils.show.
 */
package com.jy.hand.commom.action;

import com.hjq.toast.ToastUtils;

public interface ToastAction {

    /**
     * 显示 Toast
     */
    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(int id) {
        ToastUtils.show(id);
    }

    default void toast(Object object) {
        ToastUtils.show(object);
    }
}
