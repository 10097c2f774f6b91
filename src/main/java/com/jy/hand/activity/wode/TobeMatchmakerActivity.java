/*
 * Screen for opening the matchmaker service. initData loads the offer from vip/red_index: a
 * three-column grid of rank rights, a price and a description. It keeps the parsed OpenRedData for
 * later. Submitting first checks the realName intent extra: without it, a dialog leads to
 * CertifictionActivity; with it, a region picker opens. A chosen region is posted to
 * vip/red_address, and a "200" reply opens ConfirmPaymentActivity with order type "2" and the
 * amount from the stored OpenRedData. A static instance field points at the open screen while it
 * exists.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.DredgeAdapter3;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.OpenRedData;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.SelectAddressDialog;
import com.jy.hand.view.dialog.SureDialog;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TobeMatchmakerActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.text_intro)
    TextView textIntro;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.text_money)
    TextView textMoney;
    private String TAG = "TobeMatchmakerActivity";
    private DredgeAdapter3 adapter;
    /**
     * Set only by a successful initData response; the payment step reads need_money from it.
     */
    private OpenRedData openRedData;

    private boolean realName;
    /**
     * Assigned in initView and cleared in onDestroy, so other code can reach the open screen
     * through it.
     */
    public static TobeMatchmakerActivity instance = null;

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_tobe_matchmaker;
    }

    @Override
    protected void initView() {
        instance = this;
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DredgeAdapter3();
        recycler.setAdapter(adapter);

        // Defaults to false when the extra is missing, which sends the user to the real-name
        // prompt.
        realName = getIntent().getBooleanExtra("realName", false);
    }

    @Override
    protected void initData() {
        OkHttpUtils.post()
                .url(Cofig.url("vip/red_index"))
                .addParams("token", MovieUtils.gettk())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {

                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        if ("200".equals(bean.getCode())) {
                            Gson gson = new Gson();
                            // The data payload is parsed into OpenRedData. Its rights list fills
                            // the grid, and its price and description fill the two labels.
                            openRedData = gson.fromJson(bean.getData(), OpenRedData.class);
                            adapter.setNewData(openRedData.getRank_right_list());
                            // The price is formatted by DataUtils.mprice and prefixed with a fixed
                            // character.
                            textMoney.setText("\uffe5" + DataUtils.mprice(openRedData.getNeed_money()));
                            textIntro.setText(openRedData.getRank_des());
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请检查网络设置");
                        MyLogin.e(TAG, "开通红娘页面接口异常" + e.toString());
                    }
                });
    }

    @OnClick(R.id.tv_sub)
    public void onViewClicked() {
        //是否已经实名认证
        if (realName) {
            showSelectAddress();
        } else {
            DataUtils.myDialog(this, "提示", "请先完成实名认证！", "我再想想", "立即前往", new DataUtils.MyOnClickListener() {
                @Override
                public void SureClick(SureDialog dialog) {
                    Intent intent = new Intent(mContext, CertifictionActivity.class);
                    // Passes the extra "type" with value "red" to the certification screen.
                    intent.putExtra("type","red");
                    startActivity(intent);
                    dialog.cancel();
                }

                @Override
                public void CancelClick(SureDialog dialog) {
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * The picker stays open while the request runs and is dismissed only on a "200" reply, so the
     * user can retry after an error.
     */
    private void showSelectAddress() {
        /*开通红娘*/
        final SelectAddressDialog selectDialog = new SelectAddressDialog(mContext);
        selectDialog.show();
        selectDialog.setSubOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection text means no region was picked; a toast is shown and no
                // request is sent.
                if (!TextUtils.isEmpty(selectDialog.getTextSelect().getText().toString())) {
                    MyLogin.e("pan", "获得的地址=" + selectDialog.getTextSelect().getText().toString());
                    MyLogin.e("pan", "获得的地址province=" + selectDialog.province + "\n city=" + selectDialog.city + "\n district=" + selectDialog.district);
                    //开通红娘
                    OkHttpUtils.post()
                            .url(Cofig.url("vip/red_address"))
                            .addParams("token", MovieUtils.gettk())
                            .addParams("red_province", selectDialog.province)//省
                            .addParams("red_city", selectDialog.city) //市
                            .addParams("red_county", selectDialog.district) //区县
                            .build()
                            .execute(new MyCallBack3(mContext, false, true) {
                                @Override
                                protected void myResponse(BaseBean bean, int id) {
                                    if ("200".equals(bean.getCode())) {
                                        Intent intent = new Intent(mContext, ConfirmPaymentActivity.class);
                                        intent.putExtra("order_type", "2");
                                        // The amount comes from openRedData, so this step depends
                                        // on the initData request having succeeded first.
                                        intent.putExtra("pay_money", openRedData.getNeed_money());
                                        startActivity(intent);
                                        selectDialog.dismiss();
                                    } else {
                                        ToastUtils.show(bean.getMsg());
                                    }
                                }

                                @Override
                                public void myError(Call call, Exception e, int id) {
                                    ToastUtils.show("请检查网络设置");
                                    MyLogin.e(TAG, "红娘选择地区接口异常" + e.toString());
                                }
                            });
                } else {
                    ToastUtils.show("请选择你所在的区域");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps an older screen being destroyed from clearing the reference to a newer
        // one.
        if (instance == this) {
            instance = null;
        }
    }
}
