package com.jy.hand.view.dialog;

import android.content.Context;

import com.vondear.rxui.view.dialog.RxDialog;

/**
 * The app's base of its own dialogs (loading, comment lists): an RxDialog with the same forms.
 */
public class RDialog extends RxDialog {

    public RDialog(Context context) {
        super(context);
    }

    public RDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public RDialog(Context context, float widthScale, int gravity) {
        super(context, widthScale, gravity);
    }
}
