/*
 * Sign-up form dialog holding name, phone and remark inputs, a hint text and a submit view. It
 * only exposes these views; reading the inputs and handling submission are left to the caller.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jy.hand.R;
import com.vondear.rxui.view.dialog.RxDialog;

public class SignUpDialog extends RxDialog {
    private EditText editName;
    private EditText editPhone;
    private EditText editRemark;
    private TextView textHint;
    private TextView tvSub;

    /**
     * This constructor and the next do not inflate the form, so a dialog built with them has no
     * content view and every getter returns null.
     */
    public SignUpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SignUpDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor builds the form, by calling initView after super has set mContext.
     */
    public SignUpDialog(Context context, float widthP, int heightP) {
        super(context, widthP, heightP);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_up, null);
        editName = view.findViewById(R.id.edit_name);
        editPhone = view.findViewById(R.id.edit_phone);
        editRemark = view.findViewById(R.id.edit_remark);
        textHint = view.findViewById(R.id.text_hint);
        tvSub = view.findViewById(R.id.tv_sub);
        // The content view is set once all five fields have been found, so the getters return live
        // views.
        setContentView(view);
    }

    public EditText getEditName() {
        return editName;
    }

    public EditText getEditPhone() {
        return editPhone;
    }

    public EditText getEditRemark() {
        return editRemark;
    }

    public TextView getTextHint() {
        return textHint;
    }

    public TextView getTvSub() {
        return tvSub;
    }
}
