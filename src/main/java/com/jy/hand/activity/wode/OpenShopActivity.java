/*
 * Collects a merchant application (contact name, phone, shop name, a picked province, city and
 * district, a detail address and remarks) and posts it to the merchant/apply_merchant endpoint.
 * Tapping the address row or text opens a region picker whose callback fills the address text and
 * stores the three region codes in fields. The submit tap runs the form check first and sends the
 * request only when it passes. A response code of "200" closes this screen and, if set, the audit
 * screen too.
 */
package com.jy.hand.activity.wode;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.SSQDialog;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class OpenShopActivity extends MyActivity {


    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_shop_name)
    EditText editShopName;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.text_detail_address)
    EditText textDetailAddress;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    private String TAG = "OpenShopActivity";
    /**
     * Region codes from the picker; they stay null until a pick is confirmed and are sent as
     * merchant_province, merchant_city and merchant_county.
     */
    private String provinceID;
    private String cityID;
    private String districtId;

    @Override
    protected int getLayoutId() {
        // Registers this screen with RxActivityTool while the layout id is being requested.
        RxActivityTool.addActivity(OpenShopActivity.this);
        return R.layout.activity_open_shop;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.linear_select_address, R.id.text_address, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_select_address:
            case R.id.text_address://地址选择
                // A new picker is built on every tap; its listener writes province, city and area
                // joined with no separator into the address text.
                SSQDialog ssqDialog = new SSQDialog(mContext, 1f, Gravity.BOTTOM);
                ssqDialog.show();
                ssqDialog.setOnAddressPickerSure(new SSQDialog.OnAddressPickerSureListener() {
                    @Override
                    public void onSureClick(String country, String province, String provinceCode, String city, String cityCode, String area, String districtId) {
                        textAddress.setText(province + city + area);
                        provinceID = provinceCode;
                        cityID = cityCode;
                        // Qualified because the callback parameter districtId shadows the field.
                        OpenShopActivity.this.districtId = districtId;
                        ssqDialog.cancel();
                    }
                });
                break;
            case R.id.tv_sub:
                // isNullData returns true when the form passes, so submission runs only on a fully
                // filled form.
                if (isNullData()) {
                    subMit();
                }
                break;
        }
    }

    private void subMit() {
        MyLogin.e(TAG, "url=" + Cofig.url("merchant/apply_merchant")
                + "\n name=" + editName.getText().toString()
                + "\n phone=" + editPhone.getText().toString()
                + "\n merchant_name=" + editShopName.getText().toString()
                + "\n merchant_province=" + provinceID
                + "\n merchant_city=" + cityID
                + "\n merchant_county=" + districtId
                + "\n merchant_address=" + textDetailAddress.getText().toString()
                + "\n remarks=" + editRemark.getText().toString());
        // The phone is sent as typed; no format check is done here.
        OkHttpUtils.post().url(Cofig.url("merchant/apply_merchant"))
                .addParams("token", MovieUtils.gettk())
                .addParams("name", editName.getText().toString())
                .addParams("phone", editPhone.getText().toString())
                .addParams("merchant_name", editShopName.getText().toString())
                .addParams("merchant_province", provinceID)
                .addParams("merchant_city", cityID)
                .addParams("merchant_county", districtId)
                .addParams("merchant_address", textDetailAddress.getText().toString())
                .addParams("remarks", editRemark.getText().toString())
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int id) {
                ToastUtils.show(bean.getMsg());
                // Only code "200" counts as success; any other code just shows the server message
                // and leaves the form open.
                if ("200".equals(bean.getCode())) {
                    // insatance is a static AuditActivity reference; that screen is finished
                    // before this one.
                    if (AuditActivity.insatance != null) {//隐藏之前的页面
                        AuditActivity.insatance.finish();
                    }
                    finish();
                }
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                // A failure only toasts and logs; the fields are kept, so the user can tap submit
                // again.
                ToastUtils.show("请检查网络");
                MyLogin.e(TAG, "申请开通门店接口异常" + e.toString());
            }
        });
    }

    /**
     * Checks fields in screen order and stops at the first empty one, so at most one prompt shows
     * per tap; remarks are optional.
     */
    private boolean isNullData() {
        if (TextUtils.isEmpty(editName.getText().toString())) {
            ToastUtils.show("请输入联系姓名");
            return false;
        }
        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ToastUtils.show("请输入联系电话");
            return false;
        }
        if (TextUtils.isEmpty(editShopName.getText().toString())) {
            ToastUtils.show("请输入门店名称");
            return false;
        }
        // In the shown code only the picker callback writes textAddress, so non-empty text here
        // means the region codes were set.
        if (TextUtils.isEmpty(textAddress.getText().toString())) {
            ToastUtils.show("请选择门店所在区域");
            return false;
        }
        if (TextUtils.isEmpty(textDetailAddress.getText().toString())) {
            ToastUtils.show("请输入详细地址");
            return false;
        }
        return true;
    }
}
