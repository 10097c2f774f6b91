/*
 * Collects a report and sends it to index/complain. The text field drives a live character
 * counter. The add tile asks for storage permissions and opens a multi-select gallery limited to
 * the room left of maxSelectNum, and picks come back through onActivityResult into selectList. On
 * submit, imgs is rebuilt from selectList: a path that still starts with "/storage" stops the
 * request until its upload is done. On success the report-type screen is closed, if it is still
 * open, and the success screen replaces this form.
 */
package com.jy.hand.activity.index;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.GridImagesAdapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.GlideEngine;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.FullyGridLayoutManager;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Report form: text with its counter and up to five pictures, each uploaded through index/img.
 * index/complain gets the reported id (the "complain_id" preference), the reason
 * ("complain_style"), the "type" extra, the text and the uploaded paths.
 */
public class ActivityTS extends MyActivity {
    private String TAG = "ActivityTS";

    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_xzzs)
    TextView tvXzzs;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    private GridImagesAdapter adapter;
    /**
     * Pictures picked so far, in order. The adapter shows this list, and its size sets how many
     * more the gallery allows.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * The limit is applied twice, by the adapter's add tile and by the gallery's room.
     */
    private int maxSelectNum = 5;
    ArrayList<String> imgs = new ArrayList<>();//不带前缀的图片

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_complain_submit;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        // Five columns, so all five pictures fit in one row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 5, 1, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImagesAdapter(this, onAddPicClickListener, "complaint");
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 200; 37 characters gives "37/200". Only the count
                // is shown; no limit is applied here.
                tvXzzs.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private GridImagesAdapter.onAddPicClickListener onAddPicClickListener = new GridImagesAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The gallery opens only when both storage permissions are granted; a denial only
            // shows a toast.
            XXPermissions.with(ActivityTS.this)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // The gallery offers only the room that is left of the five.
                            PictureSelector.create(ActivityTS.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .maxSelectNum(maxSelectNum - selectList.size())
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .compress(true)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .forResult(188);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            ToastUtils.show("请先获取权限");
                        }
                    });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the gallery's forResult code; cancelled or other results are ignored.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // New picks are added after earlier ones. With 3 already chosen the gallery allowed 2,
            // so the total stays at most 5.
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        if (RxDataTool.isEmpty(etInput.getText().toString())) {
            ToastUtils.show("请详细描述您要投诉的内容");
            return;
        }
        // imgs is cleared first, so pressing submit again does not send a path twice.
        imgs.clear();
        for (int j = 0; j < selectList.size(); j++) {
            String path = selectList.get(j).getPath();
            // A path still under local storage has not been uploaded yet.
            if (!path.startsWith("/storage")) {
                imgs.add(path);
            }
        }
        // Any local path makes the counts differ. For example, 3 pictures with only 2 uploaded
        // gives 3 against 2, and the report is held back.
        if (selectList.size() != imgs.size()) {
            ToastUtils.show("请等待图片上传完成");
            return;
        }
        // complain_id is read from preferences, so another screen must have stored it. The
        // uploaded paths go through DataUtils.mList as one parameter.
        OkHttpUtils.post().url(Cofig.url("index/complain"))
                .addParams("token", MovieUtils.gettk())
                .addParams("complain_id", PreferencesManager.getInstance().getString("complain_id"))
                .addParams("complain_style", getIntent().getStringExtra("complain_style"))
                .addParams("type", getIntent().getStringExtra("type"))
                .addParams("complain_content", etInput.getText().toString())
                .addParams("complain_imgs", DataUtils.mList(imgs))
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        // Any code other than "200" shows the server's message and leaves the form
                        // as it is.
                        if (!"200".equals(bean.getCode())) {
                            ToastUtils.show(bean.getMsg());
                            return;
                        }
                        // The report-type screen's static instance is closed if it is still set,
                        // so back from the success screen does not return to it.
                        if (ActivityTSLB.instence != null) {
                            ActivityTSLB.instence.finish();
                        }
                        Intent intent = new Intent(mContext, ComplainSubmitSuccessActivity.class);
                        intent.putExtra("type", "complain");
                        startActivity(intent);
                        // This form finishes too, leaving the success screen on top.
                        finish();
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        // A network error keeps the text and the pictures, so the user can submit
                        // again.
                        ToastUtils.show("请检查网络设置");
                    }
                });
    }

    /**
     * Nothing is loaded at start; the form begins empty.
     */
    @Override
    protected void initData() {

    }
}
