/*
 * Screen for composing a post from up to nine images, a text of up to a shown 300-character count
 * and a chosen place. Images are picked in a gallery after storage permission is granted, and the
 * results are appended to selectList, the list the grid adapter displays. On publish, every
 * selected path must be a non-local one before the joined paths, the text and the place label are
 * posted to dynamic/add_dynamic. The place label is reread from preferences on each resume, and
 * onDestroy blanks those preference keys.
 */
package com.jy.hand.activity.issue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.helper.DoubleClickHelper;
import com.jy.hand.R;
import com.jy.hand.activity.index.ComplainSubmitSuccessActivity;
import com.jy.hand.activity.map.ActivityDDXZ;
import com.jy.hand.adapter.GridImages2Adapter;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.GlideEngine;
import com.jy.hand.helper.MyLogin;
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
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 发布图片动态
 */
public class FBPhotoActivity extends MyActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_xzzs)
    TextView tvXzzs;
    @BindView(R.id.adress)
    TextView adress;


    private String TAG = "ComplainSubmitActivity";
    private GridImages2Adapter adapter;
    /**
     * The same list instance is handed to the adapter, so appending here changes what the grid
     * shows once it is notified.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Starts as the grid's cap of nine; showXC later overwrites it with the number of slots still
     * free.
     */
    private int maxSelectNum = 9;
    /**
     * Joined image paths, rebuilt on each publish tap and sent as the photos parameter.
     */
    private String comment_images = "";
    /**
     * Paths that passed the local-path check, cleared and refilled on every publish tap.
     */
    ArrayList<String> imgs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        //将当前Activity添加到集合中,可以使用finishAll()方法关闭所有页面。
        RxActivityTool.addActivity(this);
        return R.layout.activity_fb_photo;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        initWidget();
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only shows the count, e.g. 12 typed characters give "12/300"; nothing here stops
                // input past 300.
                tvXzzs.setText(s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        //地址描述信息
        String SELECT_ADDRESS_DESCRIBE = PreferencesManager.getInstance().getString(Cofig.SELECT_ADDRESS_DESCRIBE);

        // Runs on every resume, so returning from the location screen shows whatever description
        // is stored then, or blank after onDestroy has cleared it.
        adress.setText(SELECT_ADDRESS_DESCRIBE);

    }

    @Override
    protected void initData() {

    }

    private void initWidget() {
        // Three columns, vertical.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // The adapter calls onAddPicClickListener when its add tile is tapped.
        adapter = new GridImages2Adapter(this, onAddPicClickListener, "complaint");
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImages2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview is only opened when there is at least one image to show.
                if (selectList.size() > 0) {
                    PictureSelector.create(mContext)
                            .externalPicturePreview(position, selectList, 0);
                }
            }

            @Override
            public void onDelete() {
            }
        });
    }

    /**
     * 添加图片：先申请存储权限，再打开相册
     */
    private GridImages2Adapter.onAddPicClickListener onAddPicClickListener = new GridImages2Adapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Both storage permissions are requested together; only when granted is the gallery
            // opened, otherwise a toast asks for permission.
            XXPermissions.with(FBPhotoActivity.this)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            showXC();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            ToastUtils.show("请先获取权限");
                        }
                    });
        }
    };


    private void showXC() {
        // Limits the gallery to the free slots, e.g. 4 already chosen gives a max of 5.
        maxSelectNum = 9 - selectList.size();
        // Images only, multiple selection, at least one, compressed; the choice comes back through
        // onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(FBPhotoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .compress(true)
                .cropCompressQuality(100)
                .hideBottomControls(false)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled gallery returns no OK result, leaving the selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // Appends rather than replaces, so earlier picks are kept; duplicates are not
                    // filtered.
                    selectList.addAll(list);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    @OnClick({R.id.tv_fb, R.id.tv_back, R.id.linear_select_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_select_address:
                getMap();
                break;
            case R.id.tv_fb:

                // Cleared first so repeated taps do not pile up paths from earlier attempts.
                imgs.clear();

                // 本地路径表示图片尚未上传完成
                for (int i = 0; i < selectList.size(); i++) {
                    String path = selectList.get(i).getPath();
                    // Only non-local paths are collected, e.g. three images with one under
                    // /storage leave two in imgs.
                    if(!path.startsWith("/storage")){
                        imgs.add(path);
                    }
                }
                comment_images = DataUtils.mList(imgs);
                MyLogin.e(DataUtils.mList(imgs));

                // Equal sizes mean no local path remains; with no images both are zero and the
                // check passes.
                if (selectList.size() == imgs.size()) {
                    //提交发布
                    if (RxDataTool.isEmpty(comment_images) && RxDataTool.isEmpty(etInput.getText().toString())) {
                        ToastUtils.show("内容或图片不能为空");
                    } else {
                        MyLogin.e(TAG, "url=" + Cofig.url("dynamic/add_dynamic") + "\n photos=" + comment_images + "\n desc" + etInput.getText().toString() + "\n site=" + adress.getText().toString());
                        // The request is skipped when the helper reports a repeated quick tap,
                        // avoiding duplicate posts.
                        if (!DoubleClickHelper.isOnDoubleClick()) {
                            issus();
                        }
                    }
                } else {
                    ToastUtils.show("请等待图片上传完成");
                }

                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private void issus() {
        // The site parameter is the label's current text, which can be empty if no place was
        // chosen.
        OkHttpUtils.post().url(Cofig.url("dynamic/add_dynamic"))
                .addParams("token", MovieUtils.gettk())
                .addParams("photos", comment_images)
                .addParams("desc", etInput.getText().toString())
                .addParams("site", adress.getText().toString())
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int id) {
                ToastUtils.show(bean.getMsg());
                // The code is compared as the string "200"; any other code only shows the message
                // and keeps the screen open so the user can retry.
                if("200".equals(bean.getCode())){
                    // On success the result screen is opened with type "issue2" and this screen is
                    // closed.
                    Intent intent = new Intent(mContext, ComplainSubmitSuccessActivity.class);
                    intent.putExtra("type","issue2");
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                // Every failure gets the same network toast; the exception is only logged.
                ToastUtils.show("请链接网络");
                MyLogin.e(TAG, "发布圈子接口" + e.toString());
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Blanks the stored location keys so the next post starts without a place.
        PreferencesManager.getInstance().putString(Cofig.SELECT_PROVINCE, "");
        PreferencesManager.getInstance().putString(Cofig.SELECT_CITY, "");
        PreferencesManager.getInstance().putString(Cofig.SELECT_COUNTRY, "");
        PreferencesManager.getInstance().putString(Cofig.SELECT_ADDRESS, "");
        PreferencesManager.getInstance().putString(Cofig.SELECT_ADDRESS_DESCRIBE, "");
    }


    /**
     * 地图开启动态权限申请
     */
    private void getMap() {

        try {
            MyLogin.e(TAG, "定位000000");
            // Fine location permission gates opening the place-selection screen, whose choice is
            // read back in onResume.
            XXPermissions.with(this)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            MyLogin.e(TAG, "定位22222222");
                            startActivity(new Intent(mContext, ActivityDDXZ.class));
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            ToastUtils.show("定位权限申请失败");
                            MyLogin.e("pan", "定位33333");
                            // initData has an empty body here, so denial leaves only the toast.
                            initData();

                        }
                    });


        } catch (Exception e) {
            // Any exception while requesting the permission gets the same failure toast and a log
            // entry.
            ToastUtils.show("定位权限申请失败");
            Log.e("TAG++++++++", "requestPermission: 权限 申请失败" + e.toString());
        }
    }

}
