/*
 * Shows a non-cancelable dialog listing matchmakers for one city and lets the user bind exactly
 * one of them. The list is fetched once from user/red_list with the city stored under Cofig.CITY2,
 * falling back to the built-in default. Tapping a row makes it the only checked row and records
 * its id in selectId, which the confirm button needs before it posts user/bind_red. Skipping, or a
 * bind that returns "200", dismisses the dialog, notifies the registered listener and calls
 * isupDate. isupDate fetches the activity list and may open InitYinsi2Dialog for the newest
 * activity, tracked through the "activity_id" and "time_activity" preferences.
 */
package com.jy.hand.view.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.BaseDialogFragment;
import com.jy.hand.R;
import com.jy.hand.activity.InitRedActivity;
import com.jy.hand.adapter.RedDialogAdapter;
import com.jy.hand.bean.ApiAreaDialog;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.Platform;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.PreferencesManager;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class InitRedDialog {
    private static String TAG = "InitYinsiDialog";

    public static final class Builder extends BaseDialogFragment.Builder<Builder> {
        private TextView textSure, textNext, textMore;
        private RecyclerView mRecycle;
        private FragmentActivity activity;
        private RedDialogAdapter adapter;
        /**
         * Empty means no row has been chosen yet; the confirm button refuses to bind until a row
         * click sets this.
         */
        private String selectId = "";
        private onDismissListener dismissListener;
        /**
         * Default city, used only when the stored Cofig.CITY2 value is empty.
         */
        private String city = "郑州";

        public Builder(final FragmentActivity activity) {
            super(activity);
            this.activity = activity;

            setContentView(R.layout.matchmaker);
            setAnimStyle(android.R.style.Animation_Toast);
            setGravity(Gravity.CENTER);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setCancelable(false);
            mRecycle = findViewById(R.id.recycle);
            textSure = findViewById(R.id.text_sure);
            textNext = findViewById(R.id.text_next);
            textMore = findViewById(R.id.text_more);
            mRecycle.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new RedDialogAdapter();
            mRecycle.setAdapter(adapter);

            // The city must be resolved before initData runs below, because the list request sends
            // it.
            String s = PreferencesManager.getInstance().getString(Cofig.CITY2);
            if (!TextUtils.isEmpty(s)) {
                city = s;
            }
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View views, final int position) {
                    MyLogin.e("pan", "点击+++++++++++++++++");
                    // Unchecks every row that is currently checked, so at most one row is ever
                    // checked. For example, if row 2 is checked and row 5 is tapped, row 2 becomes
                    // 0, row 5 becomes 1, and selectId takes row 5's id.
                    for (int i = 0; i < Builder.this.adapter.getData().size(); i++) {
                        if (Builder.this.adapter.getData().get(i).getIsCheck() == 1) {
                            Builder.this.adapter.getData().get(i).setIsCheck(0);
                            Builder.this.adapter.notifyItemChanged(i);
                        }
                    }
                    selectId = Builder.this.adapter.getData().get(position).getId();
                    Builder.this.adapter.getData().get(position).setIsCheck(1);
                    Builder.this.adapter.notifyItemChanged(position);
                }
            });
            // The request is asynchronous, so the list fills in only after the response arrives.
            // addData appends to the adapter, so a second call would duplicate the rows.
            initData();
            textSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(selectId)) {
                        ToastUtils.show("请选择你要绑定的红娘");
                    } else {
                        BindingRed(selectId);
                    }
                }
            });
            textNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is told before the dialog closes. isupDate only needs the
                    // activity reference, so it still works after dismiss.
                    if (dismissListener != null) {
                        dismissListener.onDissmiss();
                    }
                    Builder.this.dismiss();
                    isupDate();
                }
            });
            textMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the full list leaves without notifying the listener and without the
                    // activity check that the other two buttons trigger.
                    startActivity(new Intent(activity, InitRedActivity.class));
                    Builder.this.dismiss();
                }
            });
        }

        /**
         * Posts the chosen id with the user token. Only code "200" dismisses the dialog, runs
         * isupDate and notifies the listener, so on any other code the dialog stays open for
         * another try. The server message is toasted in both cases.
         */
        private void BindingRed(String redID) {
            OkHttpUtils.post().url(Cofig.url("user/bind_red"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("referrer_red_id", redID)
                    .build()
                    .execute(new MyCallBack3(activity, false, true) {
                        @Override
                        protected void myResponse(BaseBean data, int mId) {
                            MyLogin.e(TAG, "绑定红娘接口data" + data.toString());
                            if ("200".equals(data.getCode())) {
                                Builder.this.dismiss();
                                isupDate();
                                if (dismissListener != null) {
                                    dismissListener.onDissmiss();
                                }
                            }
                            ToastUtils.show(data.getMsg());
                        }

                        @Override
                        public void myError(Call call, Exception e, int id) {
                            ToastUtils.show("请检查网络设置");
                            MyLogin.e(TAG, "绑定红娘接口失败" + e.toString());
                        }
                    });
        }

        /**
         * Loads the matchmakers for the resolved city into the adapter. A non-"200" code toasts
         * the server message and leaves the list empty.
         */
        private void initData() {
            OkHttpUtils.post().url(Cofig.url("user/red_list"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("city", city)
                    .build()
                    .execute(new MyCallBack3(activity, false, true) {
                        @Override
                        protected void myResponse(BaseBean data, int mId) {
                            if ("200".equals(data.getCode())) {
                                ApiAreaDialog bean = new Gson().fromJson(data.getData(), ApiAreaDialog.class);
                                adapter.addData(bean.getData());
                            } else {
                                ToastUtils.show(data.getMsg());
                            }
                        }

                        @Override
                        public void myError(Call call, Exception e, int id) {
                            ToastUtils.show("请检查网络设置");
                            MyLogin.e(TAG, "红娘推荐列表接口异常" + e.toString());
                        }
                    });

        }

        /**
         * Fetches type "2" activities and decides whether to show the first one. If the stored
         * "activity_id" is empty or differs from the first item's id, the dialog is shown. If the
         * id matches, the dialog is shown only when "time_activity" is empty or
         * DateUtils.handleDate rejects it, and "time_activity" is then restamped. For example,
         * stored "12" against a server first id "15" shows the dialog at once and stores "15".
         */
        public void isupDate() {
            OkHttpUtils.post().url(Cofig.url("activity/list"))
                    .addParams("token", MovieUtils.gettk())
                    .addParams("type", "2")
                    .build()
                    .execute(new MyCallBack3(activity, false, true) {
                        @Override
                        protected void myResponse(BaseBean data, int mId) {
                            if (data.isSuccess() && "200".equals(data.getCode())) {
                                Platform bean = new Gson().fromJson(data.getData(), Platform.class);
                                // An empty or missing list does nothing and leaves both
                                // preferences untouched.
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    //上次记录的活动ID
                                    String activityID = PreferencesManager.getInstance().getString("activity_id");
                                    MyLogin.e("pan", "activityID===========" + activityID);
                                    if (TextUtils.isEmpty(activityID) || !bean.getData().get(0).getId().equals(activityID)) {//首次获取或活动已更换
                                        InitYinsi2Dialog.Builder builder = new InitYinsi2Dialog.Builder(Builder.this.activity);
                                        builder.setData(bean.getData().get(0));
                                        builder.show();
                                    } else {
                                        String br = PreferencesManager.getInstance().getString("time_activity");
                                        if (TextUtils.isEmpty(br) || !(DateUtils.handleDate(br))) {
                                            InitYinsi2Dialog.Builder builder = new InitYinsi2Dialog.Builder(Builder.this.activity);
                                            builder.setData(bean.getData().get(0));
                                            builder.show();
                                        }
                                        // Stores the current time in whole seconds, e.g.
                                        // 1234567890123 ms becomes "1234567890". It is written
                                        // only on the same-activity branch.
                                        PreferencesManager.getInstance().putString("time_activity", "" + System.currentTimeMillis() / 1000);
                                    }

                                    // Written after either branch, so the next call compares
                                    // against the latest first activity.
                                    PreferencesManager.getInstance().putString("activity_id", bean.getData().get(0).getId());
                                }
                            } else {
                                ToastUtils.show(data.getMsg());
                            }
                        }

                        @Override
                        public void myError(Call call, Exception e, int id) {
                            //接口异常
                            MyLogin.e("活动列表接口异常");
                            ToastUtils.show("请连接网络");
                        }
                    });
        }

        /**
         * The listener fires on skip and on a successful bind, and is skipped when it is null.
         */
        public void setDismissListener(onDismissListener dismissListener1) {
            this.dismissListener = dismissListener1;
        }

        public interface onDismissListener {
            void onDissmiss();
        }

    }
}
