/*
 * Shows the user's withdrawal amounts and a paged list of past withdrawals, and sends taps on the
 * WeChat, Alipay and bank-card rows either to WithdrawDepositActivity or to a binding step. Each
 * onResume posts withdraw/user_money, sets the three binding flags and row labels from the reply,
 * then requests page 1 of withdraw/withdraw_list. Pull-to-refresh and load-more reuse that list
 * request through the shared page and isRefresh fields, and setData or setDataFail closes the
 * refresh layout. An unbound WeChat row starts a ShareSDK authorization whose result flows through
 * login/check_third and then user/bind, with one counted wait dialog spanning the chain. Resources
 * are held at the default font scale.
 */
package com.jy.hand.activity.wode.withdraw;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.BaseDialog;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jianyun.baselibrary.widget.dialog.WaitDialog;
import com.jy.hand.R;
import com.jy.hand.adapter.WithdrawAdapter;
import com.jy.hand.bean.BalanceBean;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.WithDrawUserBean;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.view.dialog.RemindDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 提现界面
 */
public class WithDrawActivity extends AppCompatActivity {
    private String TAG = "WithDrawActivity";
    private WithDrawActivity mContext;
    /**
     * These three flags decide in onViewClicked whether a row opens the withdraw screen or a
     * binding step; each successful user_money reply overwrites all three, with 1 meaning bound
     * and any other value unbound.
     */
    private boolean isBindingCard = true;//银行卡是否绑定
    private boolean isBindingWeixin = true;//微信是否绑定
    private boolean isBindingZfb = false;//支付宝是否绑定
    /**
     * Static handle to the live activity, set in onCreate; other screens can reach the current
     * instance through it.
     */
    public static WithDrawActivity instance = null;

    @BindView(R.id.image_no_data)
    ImageView imageNoData;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mSmart;
    @BindView(R.id.text_enable_price)
    TextView textEnablePrice;//可用金额
    @BindView(R.id.text_done_price)
    TextView textDonePrice;//累计提现
    @BindView(R.id.text_under_price)
    TextView textUnderPrice;

    @BindView(R.id.linear_zfb)
    LinearLayout linearZFB;//支付宝
    @BindView(R.id.linear_card)
    LinearLayout linearCar;//银行卡
    @BindView(R.id.linear_weixin)
    LinearLayout linearWeixin;//微信

    @BindView(R.id.text_card_hint)
    TextView textCardHint;//绑定or提现
    @BindView(R.id.text_weixin_hint)
    TextView textWeixinHint;
    @BindView(R.id.text_zfb_hint)
    TextView textZfbHint;
    @BindView(R.id.taber)
    LinearLayout mTaber;//自定义标题
    /**
     * Height of the custom title bar, read from MMKV in initView with 100 as the fallback.
     */
    private int tabHeight;
    ViewGroup.LayoutParams layoutParams;
    LayoutInflater mInflater;
    private Unbinder ubinder;
    /**
     * Null until the first user_money reply arrives, so every row click and the rule dialog check
     * it first; BindingThirdParty updates it in place after a successful bind.
     */
    private BalanceBean.DataBean balanceBeanData;
    /**
     * Sent as the page parameter; onLoadMore increments it, refresh and initData reset it to 1,
     * and a failed load-more decrements it so the same page is requested again.
     */
    private int page = 1;//分页
    /**
     * Never sent to the server; only compared with the size of a returned page to decide whether
     * more pages can exist.
     */
    private int count = 20;//每页条数
    /**
     * Read when a list response arrives, not when the request is sent, and passed on to setData or
     * setDataFail to choose between replacing and appending.
     */
    boolean isRefresh = true;//下拉刷新上拉加载标识
    private WithdrawAdapter adapter;

    private BaseDialog mDialog;
    /**
     * Counts outstanding showDialog calls so the wait dialog closes only when the last matching
     * hideDialog runs.
     */
    private int mDialogTotal;//正在加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        mContext =this;
        // On API 23 and up the layout extends under a light status bar, which is why initView
        // gives mTaber an explicit height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ubinder = ButterKnife.bind(this);
        // The static instance points at the latest created activity. onDestroy clears it.
        instance = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        // The stored height sizes mTaber so the title content clears the status bar the layout now
        // draws under.
        tabHeight = MMKVManager.getInstance().getInt("tabler", 100);
        layoutParams = mTaber.getLayoutParams();
        layoutParams.height = tabHeight;
        mTaber.setLayoutParams(layoutParams);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithdrawAdapter();
        mRecycler.setAdapter(adapter);
        Intent intent = getIntent();
        String ye = intent.getStringExtra("ye");
        String ljtx = intent.getStringExtra("ljtx");
        String txz = intent.getStringExtra("txz");
        // The extras are prefixed with an empty string, so a missing extra reaches
        // DataUtils.mprice as the text null rather than a null reference.
        textEnablePrice.setText(DataUtils.mprice("" + ye));
        textDonePrice.setText("累计提现(元):" + DataUtils.mprice("" + ljtx));
        textUnderPrice.setText("提现中(元):" + DataUtils.mprice("" + txz));
        adapter.setListener(new WithdrawAdapter.onWhyOnClickListener() {
            @Override
            public void onWhyClick(String reason) {
                // An empty or null rejection reason falls back to a fixed platform-refusal text so
                // the dialog never opens blank.
                if (TextUtils.isEmpty(reason)){
                    reason = "平台审核拒绝";
                }
                // 原因拒绝的弹窗
                RemindDialog dialog = new RemindDialog(WithDrawActivity.this, 1.0f, Gravity.CENTER, reason);
                dialog.setButtonTextColor(Color.parseColor("#FF6260"));
                dialog.setTitleText("驳回原因");
                dialog.setShowQuit(false);
                dialog.show();
            }
        });
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; if it fails, setDataFail steps it back.
                page++;
                isRefresh = false;
                // The request runs on the main thread after the delay, and it reads page and
                // isRefresh at that moment, so a refresh fired during the wait changes what this
                // load-more asks for.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addBottomDataForUser();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                // Load-more is turned off while refreshing; setData turns it back on when the new
                // first page has rows, and setDataFail turns it on after a failed refresh.
                adapter.setEnableLoadMore(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addBottomDataForUser();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Called from onResume, so returning from a binding or withdraw screen refetches the balance
     * and binding state, then reloads the list from page 1.
     */
    private void initData() {
        OkHttpUtils.post().url(Cofig.url("withdraw/user_money"))
                .addParams("token", MovieUtils.gettk())
                .build().execute(new MyCallBack3(this, false,true) {
            @Override
            protected void myResponse(BaseBean baseBean, int id_) {
                MyLogin.e(TAG,"提现页data="+baseBean.toString());
                Gson gson = new Gson();
                // The reply's data string is parsed with Gson into the field that onViewClicked
                // and showRuleDialog later read.
                balanceBeanData = gson.fromJson(baseBean.getData(), BalanceBean.DataBean.class);
                if (balanceBeanData.getWx() ==1){
                    isBindingWeixin = true;
                }else {
                    isBindingWeixin = false;
                }
                if (balanceBeanData.getAlipay() ==1){
                    isBindingZfb = true;
                }else {
                    isBindingZfb = false;
                }

                if (balanceBeanData.getBank() ==1){
                    isBindingCard = true;
                }else {
                    isBindingCard = false;
                }
                // When none of the three methods is bound, the no-data image replaces the
                // withdrawal list entirely.
                if (!isBindingCard && !isBindingWeixin && !isBindingZfb){
                    imageNoData.setVisibility(View.VISIBLE);
                    mRecycler.setVisibility(View.GONE);
                }else {
                    imageNoData.setVisibility(View.GONE);
                    mRecycler.setVisibility(View.VISIBLE);
                }
                if (isBindingCard) {
                    textCardHint.setText("立即提现");
                } else {
                    textCardHint.setText("立即绑定银行卡");
                }
                if (isBindingWeixin) {
                    textWeixinHint.setText("立即提现");
                } else {
                    textWeixinHint.setText("立即绑定微信");
                }
                if (isBindingZfb) {
                    textZfbHint.setText("立即提现");
                } else {
                    textZfbHint.setText("立即绑定支付宝");
                }
                // The record list is requested only after the balance loads, starting again from
                // page 1 as a refresh.
                page = 1;
                isRefresh = true;
                addBottomDataForUser();
            }

            @Override
            public void myError(Call call, Exception e, int id_) {
                MyLogin.e(TAG,"提现页接口异常"+e.toString());
                ToastUtils.show("请检查网络设置");
            }
        });

    }

    /**
     * 获取提现记录
     */
    private void addBottomDataForUser() {
        // Each call posts the current page together with the token and device id; callers set page
        // and isRefresh before calling.
        OkHttpUtils.post().url(Cofig.url("withdraw/withdraw_list"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("page", "" + page)
                .build().execute(new MyCallBack3(this, false,true) {
            @Override
            protected void myResponse(BaseBean baseBean, int id_) {
                MyLogin.e(TAG,"提现记录data="+baseBean.toString());
                // Only code "200" counts as success; any other code shows the server message and
                // takes the failure path.
                if ("200".equals(baseBean.getCode())) {
                    // A null list from fastjson is handled in setData, where it counts as size 0.
                    List<WithDrawUserBean.DataBean> list = JSON.parseArray(baseBean.getData(), WithDrawUserBean.DataBean.class);
                    setData(isRefresh, list);
                } else {
                    ToastUtils.show(baseBean.getMsg());
                    setDataFail(isRefresh);
                }
            }

            @Override
            public void myError(Call call, Exception e, int id_) {
                MyLogin.e("提现记录接口异常" + e.toString());
                ToastUtils.show("请检查网络");
                setDataFail(isRefresh);
            }
        });

    }

    /**
     * Replaces the adapter data on a refresh or appends on load-more, then settles load-more state
     * from the page size. Example: a refresh returning 12 rows sets them, enables load-more, and
     * since 12 is below 20 calls loadMoreEnd; a load-more returning 20 rows appends them and calls
     * loadMoreComplete so another page can be requested.
     */
    private void setData(boolean isRefresh, List<WithDrawUserBean.DataBean> movieBeans) {
        final int size = movieBeans == null ? 0 : movieBeans.size();
        if (isRefresh) {
            adapter.setNewData(movieBeans);
            if (size > 0) {
                adapter.setEnableLoadMore(true);
            } else {
                // An empty first page swaps in the empty-ledger view; load-more stays off because
                // it was disabled in onRefresh, or it was never enabled.
                adapter.setEmptyView(DataView.Empty(this, "", R.mipmap.zhangwushuju));
            }
        } else {
            if (size > 0) {
                adapter.addData(movieBeans);
            }
        }
        // A short page is taken as the last one; a full page of exactly 20 may still be followed
        // by an empty page before loadMoreEnd is reached.
        if (size < count){
            adapter.loadMoreEnd(isRefresh);
        }else {
            adapter.loadMoreComplete();
        }
        // Both finishers are called because the same path ends either a refresh or a load-more,
        // and only the active one has an effect.
        mSmart.finishRefresh();
        mSmart.finishLoadMore();
    }

    /**
     * After a failed refresh, shows an empty view with a retry; after a failed load-more, undoes
     * the page increment and marks the footer as failed.
     */
    private void setDataFail(boolean isRefresh) {
        if (isRefresh){
            adapter.setEnableLoadMore(true);
            // The retry calls addBottomDataForUser again with the current page and isRefresh,
            // which after a failed refresh is page 1 in refresh mode.
            adapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    addBottomDataForUser();
                }
            }));
        } else {
            // Example: loading page 3 fails, page returns to 2, and the next onLoadMore increments
            // it to 3 again instead of skipping to 4.
            page--;
            adapter.loadMoreFail();
        }
        mSmart.finishRefresh();
        mSmart.finishLoadMore();
    }

    @OnClick({R.id.image_back, R.id.text_rule,
            R.id.linear_zfb, R.id.linear_card, R.id.linear_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_rule://提现规则
                showRuleDialog();
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.linear_zfb://绑定支付宝，提现
                // balanceBeanData stays null until user_money succeeds, so taps made before that,
                // or after a failed fetch, only show a toast.
                if (balanceBeanData == null) {
                    ToastUtils.show("暂无数据");
                    break;
                }
                if (isBindingZfb) {
                    // Alipay withdrawals are marked with extract_type "2"; cash is the already
                    // formatted text shown in textEnablePrice, not a raw number.
                    Intent intent_zfb = new Intent(this, WithdrawDepositActivity.class);
                    intent_zfb.putExtra("extract_type", "2");
                    intent_zfb.putExtra("real_name", balanceBeanData.getAlipay_real_name());
                    intent_zfb.putExtra("alipay_number", balanceBeanData.getAlipay_number());
                    intent_zfb.putExtra("cash", "" + textEnablePrice.getText().toString());
                    // The setting list is flattened to a string by DataUtils.list2String because
                    // it is passed as a string extra.
                    intent_zfb.putExtra("setting", DataUtils.list2String(balanceBeanData.getSetting()));
                    startActivity(intent_zfb);
                } else {
                    // After binding on the next screen, coming back triggers onResume and
                    // initData, which refreshes isBindingZfb and the row label.
                    Intent intent_zfb = new Intent(this, BindingZFBActivity.class);
                    intent_zfb.putExtra("cash", "" + textEnablePrice.getText().toString());
                    intent_zfb.putExtra("setting", DataUtils.list2String(balanceBeanData.getSetting()));
                    startActivity(intent_zfb);
                }
                break;
            case R.id.linear_card://绑定银行卡，提现
                if (balanceBeanData == null) {
                    ToastUtils.show("暂无数据");
                    break;
                }
                if (isBindingCard) {
                    Intent intent_card = new Intent(this, WithdrawDepositActivity.class);
                    // Bank-card withdrawals use extract_type "3" and also carry the card number
                    // and logo from the last user_money reply.
                    intent_card.putExtra("extract_type", "3");
                    intent_card.putExtra("card_number", balanceBeanData.getCard_number());
                    intent_card.putExtra("cash", "" + textEnablePrice.getText().toString());
                    intent_card.putExtra("logo", "" + balanceBeanData.getLogo());
                    intent_card.putExtra("setting", DataUtils.list2String(balanceBeanData.getSetting()));
                    startActivity(intent_card);
                } else {
                    Intent intent_card = new Intent(this, BindingCarActivity.class);
                    intent_card.putExtra("cash", "" + textEnablePrice.getText().toString());
                    intent_card.putExtra("setting", DataUtils.list2String(balanceBeanData.getSetting()));
                    startActivity(intent_card);
                }
                break;
            case R.id.linear_weixin://微信，绑定微信，提现
                if (balanceBeanData == null) {
                    ToastUtils.show("暂无数据");
                    break;
                }
                if (isBindingWeixin) {
                    Intent intent_wx = new Intent(this, WithdrawDepositActivity.class);
                    // WeChat withdrawals use extract_type "1", with the stored WeChat name sent as
                    // real_name.
                    intent_wx.putExtra("extract_type", "1");
                    intent_wx.putExtra("cash", "" + textEnablePrice.getText().toString());
                    intent_wx.putExtra("real_name", "" + balanceBeanData.getWechat_name());
                    intent_wx.putExtra("setting", DataUtils.list2String(balanceBeanData.getSetting()));
                    startActivity(intent_wx);
                } else {
                    // An unbound WeChat row binds in place through ShareSDK instead of opening a
                    // separate binding screen.
                    WeiXinLogin();
                }
                break;
        }
    }

    /**
     * 微信登录
     */
    private void WeiXinLogin() {
        // Starts WeChat authorization via showUser; a completed authorization supplies openid and
        // nickname to ThirdPartyLogin, while an error or cancel only calls hideDialog.
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.SSOSetting(false);  //设置false表示使用SSO授权方式
        // Any stored WeChat account is removed before showUser is called.
        weixin.removeAccount(true);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                MyLogin.e("获取微信信息", "onComplete: " + (String) hashMap.get("unionid"));
                //与微信openid绑定
                String open_id = (String) hashMap.get("openid");//openid
                String wechat_name = (String) hashMap.get("nickname");//微信名称
                MyLogin.e("获取微信信息", "headimgurl: " + (String) hashMap.get("headimgurl"));
                // ShareSDK callbacks are not guaranteed to run on the main thread, so the wait
                // dialog is shown from the UI thread. This is the one show for the whole
                // check-and-bind chain; each end of that chain, a refused bind too, hides it.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialog();
                    }
                });
                // The check request starts from the ShareSDK callback thread, with openid, type
                // "2" and the nickname passed through to the bind step.
                ThirdPartyLogin(open_id, "2", wechat_name);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Error and cancel arrive before any showDialog, so hideDialog finds mDialogTotal
                // at 0 and leaves both the dialog and the counter untouched.
                hideDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                hideDialog();
            }
        });
        ShareSDK.setActivity(this);
        weixin.showUser(null);//授权并获取用户信息
    }

    /**
     * 判断openid是否绑定接口
     */
    private void ThirdPartyLogin(final String open_id, final String type, final String wechat_name) {

        // Checks whether this openid is already linked: code "100" without success means unlinked
        // and proceeds to bind, code "200" with success means it belongs to another account, and
        // anything else shows the server message.
        OkHttpUtils.post().url(Cofig.url("login/check_third"))
                .addParams("openid", open_id)
                .addParams("type", type).build()
                .execute(new MyCallBack3(mContext, false, false) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int id_) {
                        MyLogin.e(TAG, "判断openid是否绑定data=" + baseBean);
                        // Only the unlinked case continues the chain, so hideDialog is left to
                        // BindingThirdParty; every other branch hides the dialog here.
                        if (!baseBean.isSuccess() && "100".equals(baseBean.getCode())) {
                            //未绑定，进行绑定
                            BindingThirdParty(open_id, type, wechat_name);
                        } else if (baseBean.isSuccess() && "200".equals(baseBean.getCode())) {
                            ToastUtils.show("该微信号已绑定其他账号,请换个微信试试");
                            hideDialog();
                        } else {
                            ToastUtils.show(baseBean.getMsg());
                            hideDialog();
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id_) {
                        ToastUtils.show("检查网络配置");
                        hideDialog();
                        MyLogin.e(TAG, "判断openid是否绑定接口" + e.toString());
                    }
                });
    }

    /**
     * 绑定第三方接口
     */
    private void BindingThirdParty(final String open_id, final String type, final String wechat_name) {
        // Links the WeChat openid and nickname to the current token's account.
        OkHttpUtils.post().url(Cofig.url("user/bind"))
                .addParams("token", MovieUtils.gettk())
                .addParams("type", type)
                .addParams("open_id", open_id)
                .addParams("wechat_name", wechat_name)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean baseBean, int id_) {
                        if ("200".equals(baseBean.getCode())) {
                            // On success the local state and row label are updated directly, so
                            // the next tap goes straight to withdrawing without waiting for
                            // another user_money fetch.
                            balanceBeanData.setWx(1);
                            isBindingWeixin = true;
                            balanceBeanData.setWechat_name(wechat_name);
                            textWeixinHint.setText("立即提现");
                        } else {
                            ToastUtils.show(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id_) {
                        MyLogin.e(TAG, "绑定微信/QQ接口异常" + e.toString());
                        ToastUtils.show("请链接网络");
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // hideDialog sits in onAfter so it runs after both the success and the
                        // error handler of this request.
                        hideDialog();
                    }
                });
    }

    //弹出提现规则对话框
    private void showRuleDialog() {
        // The rule text joins three fields from the last user_money reply, each on its own line.
        if (balanceBeanData != null) {
            RemindDialog content_dialog = new RemindDialog(WithDrawActivity.this, 1.0f, Gravity.CENTER,
                    balanceBeanData.getAccounting_time()+"\n"+balanceBeanData.getSos_phone()+"\n"+
                    balanceBeanData.getWithdraw_rule());
            content_dialog.setButtonTextColor(Color.parseColor("#3D568A"));
            content_dialog.setButtonText("我已知晓");
            content_dialog.setTitleText("提现规则说明");
            content_dialog.setShowQuit(true);
            content_dialog.show();
        }else {
            ToastUtils.show("暂无数据");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ubinder != null) ubinder.unbind();
        // The instance is cleared only if it still points at this object, so destroying an older
        // activity does not null a newer one.
        if (instance == this) instance = null;
    }

    /**
     * Dialog显示
     */
    public void showDialog() {
        // The dialog is created once, not cancelable, and reused; the counter grows on every call
        // even when the dialog is already showing.
        if (mDialog == null) {
            mDialog = new WaitDialog.Builder(this)
                    .setCancelable(false).create();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        mDialogTotal++;
    }

    /**
     * Dialog隐藏
     */
    public void hideDialog() {
        // Example: two showDialog calls set the count to 2; the first hideDialog only lowers it to
        // 1, and the second dismisses the dialog and lowers it to 0. Extra calls at 0 change
        // nothing.
        if (mDialogTotal == 1) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
        if (mDialogTotal > 0) {
            mDialogTotal--;
        }
    }
    /**
     * 禁止系统字体大小影响
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here lets the override below reset a non-default font scale before
        // the superclass applies the new configuration.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Example: with the system font scale at 1.3, the resources are updated with a default
        // configuration, bringing the scale back to 1, so text sizes ignore the system font
        // setting and later calls skip the update.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig =new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig,res.getDisplayMetrics());
        }
        return res;
    }


}
