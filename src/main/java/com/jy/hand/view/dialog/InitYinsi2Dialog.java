/*
 * Shows a non-cancelable, centered dialog with the name of one activity. Tapping the background
 * image or the name opens PlatformDetailActivity with that activity's id and dismisses the dialog,
 * and the close icon just dismisses it. setData must be called before the user can tap, because
 * both open handlers read data.getId().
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
import com.jy.hand.activity.wode.PlatformDetailActivity;
import com.jy.hand.bean.a9.Platform;

public class InitYinsi2Dialog {

    public static final class Builder extends BaseDialogFragment.Builder<Builder> {
        private final Activity activity;

        /**
         * Names longer than 28 characters are cut to their first 27 plus "...". A 30-character
         * name therefore shows as 27 characters and the dots, while a 28-character name shows
         * whole. The name must be non-null, since length() is called on it.
         */
        public void setData(Platform.DataBean data) {
            this.data = data;
            if (data.getName().length() > 28) {
                textName.setText(data.getName().substring(0, 27) + "...");
            } else {
                textName.setText(data.getName());
            }
        }

        private TextView textName;
        private ImageView quit, Bg;
        /**
         * Stays null until setData runs, and both open handlers dereference it.
         */
        Platform.DataBean data;

        public Builder(final FragmentActivity activity) {
            super(activity);
            this.activity = activity;

            setContentView(R.layout.matchmaker2);
            setAnimStyle(android.R.style.Animation_Toast);
            setGravity(Gravity.CENTER);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setCancelable(false);
            textName = findViewById(R.id.text_name);
            quit = findViewById(R.id.quit);
            Bg = findViewById(R.id.bg);
            quit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Builder.this.dismiss();
                }
            });
            Bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both the image and the name handlers start the same screen with the
                    // "activityId" extra and then dismiss.
                    Intent intent = new Intent(activity, PlatformDetailActivity.class);
                    intent.putExtra("activityId", data.getId());
                    activity.startActivity(intent);
                    Builder.this.dismiss();
                }
            });
            textName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, PlatformDetailActivity.class);
                    intent.putExtra("activityId", data.getId());
                    activity.startActivity(intent);
                    Builder.this.dismiss();
                }
            });
        }

        private void initData() {

        }
    }
}
