/*
 * Stand-in for the customer-service SDK's conversation screen, a plain stand-in for a service. There is no service to
 * reach here: the screen shows the client the app handed over (avatar through MQImage's loader, name, phone, id) and
 * says that online service is not available. Must be declared in the app's manifest.
 */
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meiqia.meiqiasdk.imageloader.MQImage;

import java.util.HashMap;

public class MQServiceActivity extends Activity {

    public static final String EXTRA_CLIENT_INFO = "mq_client_info";
    public static final String EXTRA_CUSTOMIZED_ID = "mq_customized_id";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线客服");
        HashMap<String, String> clientInfo = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_CLIENT_INFO);
        if (clientInfo == null) {
            clientInfo = new HashMap<>();
        }
        String customizedId = getIntent().getStringExtra(EXTRA_CUSTOMIZED_ID);

        int padding = dp(24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        int avatarSize = dp(72);
        ImageView avatar = new ImageView(this);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        String avatarUrl = clientInfo.get("avatar");
        if (!TextUtils.isEmpty(avatarUrl)) {
            MQImage.getImageLoader().displayImage(this, avatar, avatarUrl, 0, 0, avatarSize, avatarSize, null);
        }

        addLine(root, clientInfo.get("name"), 18);
        if (!TextUtils.isEmpty(clientInfo.get("tel"))) {
            addLine(root, clientInfo.get("tel"), 14);
        }
        if (!TextUtils.isEmpty(customizedId)) {
            addLine(root, "ID: " + customizedId, 14);
        }
        addLine(root, "在线客服暂不可用，请稍后再试", 14);
        setContentView(root);
    }

    private void addLine(LinearLayout root, String text, int sizeSp) {
        TextView view = new TextView(this);
        view.setText(text == null ? "" : text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(12), 0, 0);
        root.addView(view);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
