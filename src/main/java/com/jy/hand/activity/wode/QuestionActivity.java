/*
 * Fetches the common-issue list once from "index/common_issue" and shows it in a RecyclerView, or
 * a no-data layout when the list is empty. The top bar's height is taken from the MMKV key
 * "tabler" and falls back to 100 when the key is missing.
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
import com.jy.hand.adapter.QuestionAdapter;
import com.jy.hand.bean.QuestionBenan;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionActivity extends MyActivity {


    @BindView(R.id.taber)
    LinearLayout mTaber;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private QuestionAdapter adapter;
    @BindView(R.id.no_data)
    LinearLayout noData;

    private Unbinder ubinder;

    private int tablerHeight;
    ViewGroup.LayoutParams lp;

    private String TAG = "ActivityQuestion";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected void initView() {
        // Used as a raw pixel height for the bar's layout params.
        tablerHeight = MMKVManager.getInstance().getInt("tabler", 100);
        lp = mTaber.getLayoutParams();
        lp.height = tablerHeight;
        mTaber.setLayoutParams(lp);
        // mTaber is used above, before this bind call, so its field must already be set when
        // initView starts. The returned Unbinder is released in onDestroy.
        ubinder = ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        OkHttpUtils.get()
                .url(Cofig.url("index/common_issue"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failure is only logged. The list and no-data views keep their layout state.
                MyLogin.e(TAG, "常见问题失败" + e.toString());
            }

            @Override
            public void onResponse(String s, int id) {
                MyLogin.e(TAG, "data" + s);
                // These fields are null after unbinding, so a reply arriving after onDestroy is
                // ignored.
                if (mRecyclerView == null || noData == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(s);
                    // When success is false the screen is left unchanged. Malformed JSON is only
                    // printed.
                    if (object.getBoolean("success")) {
                        QuestionBenan benan = new Gson().fromJson(s, QuestionBenan.class);
                        if (benan.getData() != null && benan.getData().size() > 0) {
                            // A new adapter is built for each successful non-empty reply.
                            adapter = new QuestionAdapter(benan.getData(), QuestionActivity.this);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ubinder != null)
            ubinder.unbind();
    }

    @OnClick(R.id.llBack)
    public void onViewClicked() {
        finish();
    }
}
