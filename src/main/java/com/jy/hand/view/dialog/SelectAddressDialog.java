/*
 * Shows a row that opens a fresh SSQDialog at full width with gravity 80 (Gravity.BOTTOM). When
 * that picker confirms, the dialog writes the province, city and district names into textSelect
 * and into public fields, then cancels the picker. Callers handle submission through textSub.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.hand.R;
import com.vondear.rxui.view.dialog.RxDialog;

public class SelectAddressDialog extends RxDialog {
    LinearLayout linearSelect ;
    TextView textSelect;
    TextView textSub;
    /**
     * These stay null until a picker confirms, and each confirmation overwrites all three.
     */
    public String province;
    public String city;
    public String district;

    /**
     * textSub is created in every constructor, so this can be called at any time after
     * construction.
     */
    public void setSubOnClickListener(View.OnClickListener OnClickListener) {
        this.textSub.setOnClickListener(OnClickListener);
    }


    public TextView getTextSelect() {
        return this.textSelect;
    }

    public SelectAddressDialog(Context context, int themeResId) {
        super(context, themeResId);
        initview();
    }

    public SelectAddressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initview();
    }

    public SelectAddressDialog(Context context) {
        super(context);
        initview();
    }

    public SelectAddressDialog(Context context, float widthScale, int gravity) {
        super(context, widthScale, gravity);
        initview();
    }

    private void initview() {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.select_addrss_dialog, null);
        this.linearSelect =  view.findViewById(R.id.linear_select);
        this.textSelect =  view.findViewById(R.id.text_show);
        this.textSub =  view.findViewById(R.id.tv_sub);
        this.linearSelect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                final SSQDialog ssqDialog = new SSQDialog(mContext, 1.0F, 80);
                ssqDialog.show();
                ssqDialog.setOnAddressPickerSure(new SSQDialog.OnAddressPickerSureListener() {
                    public void onSureClick(String address, final String provinceName, String provinceId, String cityName, String cityId, String districtName, String districtId) {
                        // Names are joined with no separator, so "A", "B" and "C" show as "ABC".
                        textSelect.setText(provinceName + cityName + districtName);
                        province = provinceName;
                        city = cityName;
                        district = districtName;
                        ssqDialog.cancel();
                    }
                });
            }
        });
        setContentView(view);
    }


}
