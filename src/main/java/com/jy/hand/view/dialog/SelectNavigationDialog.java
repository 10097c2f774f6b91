/*
 * Inflates share_dialog3 with two choice items and a back text that only dismisses. Callers attach
 * their own handlers to the items through the two setters, and the dialog does nothing on an item
 * tap until they do.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jy.hand.R;
import com.vondear.rxui.view.dialog.RxDialog;

public class SelectNavigationDialog extends RxDialog {
    TextView textItem1;
    TextView textItem2;

    /**
     * setGaodeListener attaches to the second item (textItem2), while setBaiduListener attaches to
     * the first (textItem1).
     */
    public void setGaodeListener(View.OnClickListener OnClickListener) {
        this.textItem2.setOnClickListener(OnClickListener);
    }

    public void setBaiduListener(View.OnClickListener OnClickListener) {
        this.textItem1.setOnClickListener(OnClickListener);
    }

    public SelectNavigationDialog(Context context, int themeResId) {
        super(context, themeResId);
        initview();
    }

    public SelectNavigationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initview();
    }

    public SelectNavigationDialog(Context context) {
        super(context);
        initview();
    }

    public SelectNavigationDialog(Context context, float widthScale, int gravity) {
        super(context, widthScale, gravity);
        initview();
    }

    private void initview() {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.share_dialog3, null);
        this.textItem1 =  view.findViewById(R.id.text_item1);
        this.textItem2 =  view.findViewById(R.id.text_item2);
        TextView backView =  view.findViewById(R.id.tv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                // Back closes the dialog without running either item listener.
                dismiss();
            }
        });
        setContentView(view);
    }

}
