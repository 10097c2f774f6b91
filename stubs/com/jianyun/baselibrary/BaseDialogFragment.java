/*
 * Stand-in for BaseDialogFragment (com.jianyun.baselibrary): a small working replacement. Its Builder makes the
 * dialog as BaseDialog.Builder does and shows it in a DialogFragment of the activity, so it follows the activity's
 * lifecycle.
 */
package com.jianyun.baselibrary;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class BaseDialogFragment extends DialogFragment {

    private Dialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mDialog == null) {
            // Recreated by the system without its builder: nothing to show.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return mDialog != null ? mDialog : super.onCreateDialog(savedInstanceState);
    }

    public static class Builder<B extends Builder<B>> extends BaseDialog.Builder<B> {
        private final FragmentActivity activity;
        private BaseDialogFragment fragment;

        public Builder(FragmentActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public BaseDialog show() {
            if (dialog == null) {
                create();
            }
            fragment = new BaseDialogFragment();
            fragment.mDialog = dialog;
            fragment.setCancelable(isCancelable());
            fragment.show(activity.getSupportFragmentManager(), getClass().getName());
            return dialog;
        }

        @Override
        public void dismiss() {
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        }
    }
}
