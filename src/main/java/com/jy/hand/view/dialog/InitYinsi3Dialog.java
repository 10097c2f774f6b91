/*
 * Shows a non-cancelable, centered dialog with two actions. The close icon only dismisses it. The
 * confirm button opens MyDatumActivity through the activity captured at construction, then
 * dismisses.
 */
package com.jy.hand.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jianyun.baselibrary.BaseDialogFragment;
import com.jy.hand.R;
import com.jy.hand.activity.wode.MyDatumActivity;

public class InitYinsi3Dialog {

    public static final class Builder extends BaseDialogFragment.Builder<Builder> {
        private final Activity activity;
        private TextView textSure;
        private ImageView quit;

        public Builder(final FragmentActivity activity) {
            super(activity);
            this.activity = activity;

            setContentView(R.layout.matchmaker3);
            setAnimStyle(android.R.style.Animation_Toast);
            setGravity(Gravity.CENTER);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setCancelable(false);
            textSure = findViewById(R.id.text_sure);
            quit = findViewById(R.id.quit);
            quit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Builder.this.dismiss();
                }
            });
            textSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity is started before dismiss, and it uses the stored activity
                    // rather than the dialog's own context.
                    activity.startActivity(new Intent(activity,MyDatumActivity.class));
                    Builder.this.dismiss();
                }
            });
        }
    }
}
