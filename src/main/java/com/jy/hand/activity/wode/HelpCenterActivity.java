/*
 * Loads the help-centre entries with a GET to index/help and shows them in a RecyclerView, or
 * shows the no_data layout when the list is empty. The raw reply is first checked with org.json
 * for a true "success" flag. It is then parsed a second time with Gson into HelpCenter, and each
 * successful load builds a new HelpCenterAdapter from its data. initView sizes the header spacer
 * from the stored "tabler" height, binds the views and keeps the Unbinder that onDestroy releases.
 */
package com.jy.hand.activity.wode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.R;
import com.jy.hand.adapter.HelpCenterAdapter;
import com.jy.hand.bean.a9.HelpCenter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpCenterActivity extends MyActivity {

    @BindView(R.id.taber)
    LinearLayout mTaber;
    private int tabHeight;
    ViewGroup.LayoutParams lp;
    private Unbinder ubinder;
    private HelpCenterAdapter adapter;
    private String TAG = "ActivityQuestion";
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initView() {

        tabHeight = MMKVManager.getInstance().getInt("tabler", 100);
        lp = mTaber.getLayoutParams();
        lp.height = tabHeight;
        mTaber.setLayoutParams(lp);
        // The Unbinder is kept in a field so onDestroy can release these bindings.
        ubinder = ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick({R.id.back_forget})
    public void onViewClicked() {

        finish();
    }


    @Override
    protected void initData() {
        //获取常见问题数据
        OkHttpUtils.get().url(Cofig.url("index/help")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyLogin.e(TAG, "常见问题失败" + e.toString());
            }

            @Override
            public void onResponse(String data, int id) {
                MyLogin.e(TAG, "data" + data);
                // Once onDestroy has unbound the views this field is null, so a reply arriving
                // after the screen closes is dropped here.
                if (mRecyclerView == null) {
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(data);
                    // When success is false nothing on screen changes; getBoolean throws
                    // JSONException if the key is missing, which the catch below prints.
                    if (jo.getBoolean("success")) {
                        Gson gson = new Gson();
                        HelpCenter center = gson.fromJson(data, HelpCenter.class);
                        if (center.getData() != null && center.getData().size() > 0) {
                            adapter = new HelpCenterAdapter(center.getData(), HelpCenterActivity.this);
                            mRecyclerView.setAdapter(adapter);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);

                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ubinder != null) {
            ubinder.unbind();
        }
    }
}
