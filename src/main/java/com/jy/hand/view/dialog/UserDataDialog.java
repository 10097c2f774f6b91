/*
 * Builds a one-shot detail card from a member JSON object. The constructor stores the object, and
 * initView at once inflates the layout, fills each field from it and makes the close icon dismiss
 * the dialog. Blank or "null" values go through orNone, and the photo and registration time are
 * only loaded or formatted when present.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.hand.R;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.net.Cofig;
import com.vondear.rxui.view.dialog.RxDialog;

import org.json.JSONObject;

/**
 * Card with an invited member's details from user/member_detail: photo, name, rank, masked phone
 * and registration time. Missing fields show "暂无".
 */
public class UserDataDialog extends RxDialog {

    private ImageView imageIcon;
    private TextView textName;
    private TextView textType;
    private TextView textPhone;
    private TextView textTime;
    private ImageView imageQuit;
    private JSONObject data;

    /**
     * data must not be null, because initView reads it inside the constructor, before the dialog
     * is ever shown.
     */
    public UserDataDialog(Context context, float widthScale, int gravity, JSONObject data) {
        super(context, widthScale, gravity);
        this.data = data;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_data, null);
        imageIcon = view.findViewById(R.id.image_icon);
        textName = view.findViewById(R.id.text_name);
        textType = view.findViewById(R.id.text_type);
        textPhone = view.findViewById(R.id.text_phone);
        textTime = view.findViewById(R.id.text_time);
        imageQuit = view.findViewById(R.id.image_quit);

        // org.json's optString gives "" for a missing key and "null" for a JSON null, so both
        // checks are needed before loading.
        String photo = data.optString("photo");
        if (!TextUtils.isEmpty(photo) && !"null".equals(photo)) {
            // Relative paths get the CDN prefix, as in the member list.
            if (!photo.startsWith("http")) {
                photo = Cofig.cdns() + photo;
            }
            DataUtils.MyGlide(mContext, imageIcon, photo, 2);
        }
        textName.setText(orNone(data.optString("name")));
        textType.setText(orNone(data.optString("rank_name")));
        // 13812345678 shows as 138****5678.
        textPhone.setText(orNone(data.optString("phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
        String regtime = orNone(data.optString("regtime"));
        // The placeholder is shown as it is rather than being handed to DateUtils.timedate, which
        // only gets a real time.
        textTime.setText("暂无".equals(regtime) ? regtime : DateUtils.timedate(regtime));

        imageQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    private static String orNone(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value) ? "暂无" : value;
    }
}
