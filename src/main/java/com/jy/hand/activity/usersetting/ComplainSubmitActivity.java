/*
 * Collects a complaint's text and up to five images, then on submit opens the success screen. The
 * add-picture tile asks for storage permissions and, once they are granted, opens the gallery for
 * the remaining quota. Picked images come back through onActivityResult under request code 188 and
 * are appended to selectList, the same list the grid adapter shows. Submit counts the selected
 * paths that do not start with "/storage". Only when every path qualifies does it close
 * ComplainTypeActivity through that class's static instance, open the success screen and finish.
 */
package com.jy.hand.activity.usersetting;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.activity.index.ComplainSubmitSuccessActivity;
import com.jy.hand.adapter.GridImagesAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.tools.FullyGridLayoutManager;
import com.jy.hand.tools.RxActivityTool;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.vondear.rxui.view.RxTitle;

import java.util.ArrayList;
import java.util.List;

public class ComplainSubmitActivity extends MyActivity {
    private String TAG = "ComplainSubmitActivity";

    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_xzzs)
    TextView tvXzzs;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    /**
     * The adapter and the submit check both read selectList, so appending to it and calling
     * notifyDataSetChanged keeps the grid in step with what gets submitted.
     */
    private GridImagesAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    ViewGroup.LayoutParams lp;
    /**
     * Starts at 5 and caps the adapter in initWidget; showXC overwrites it with the remaining
     * quota before each gallery launch.
     */
    private int maxSelectNum = 5;
    private String comment_images = "";
    /**
     * Rebuilt from selectList on every submit, holding only the paths that pass the "/storage"
     * prefix check.
     */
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
        initWidget();
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200, so 37 typed characters display "37/200";
                // the watcher only updates the counter and does not limit input.
                tvXzzs.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initWidget() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                5, 1, false);
        mRecyclerView.setLayoutManager(manager);
        // The adapter gets onAddPicClickListener, so tapping its add tile starts the permission
        // and gallery flow below.
        adapter = new GridImagesAdapter(this, onAddPicClickListener, "complaint");
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImagesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    // The whole list is passed so the preview can page through every selected
                    // image, starting at the tapped one.
                    PictureSelector.create(mContext).externalPicturePreview(position, selectList, 0);
                }
            }

            @Override
            public void onDelete() {

            }
        });
    }

    private GridImagesAdapter.onAddPicClickListener onAddPicClickListener = new GridImagesAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Both storage permissions are requested together; the gallery opens only from
            // onGranted, while a denial just shows a toast asking for permission first.
            XXPermissions.with(ComplainSubmitActivity.this)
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
        // Allows only the images still missing: with 2 already selected, at most 3 more can be
        // picked.
        maxSelectNum = 5 - selectList.size();
        PictureSelector.create(ComplainSubmitActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .compress(true)// 是否压缩
                .cropCompressQuality(100)// 裁剪压缩质量
                .hideBottomControls(false)
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or any other request code is ignored; results are appended, so earlier
        // selections stay.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            selectList.addAll(images);
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        imgs.clear();
        for (int j = 0; j < selectList.size(); j++) {
            String PATH = selectList.get(j).getPath();
            if (!PATH.startsWith("/storage")) {
                imgs.add(PATH);
            }
        }

        comment_images = DataUtils.mList(imgs);
        Logger.d(DataUtils.mList(imgs));
        // Submit proceeds only if every selected path passed the prefix check: with 3 images, one
        // under "/storage", imgs has 2, so a toast asks to wait for the image upload instead.
        if (selectList.size() == imgs.size()) {
            // Finishing the type screen too means neither complaint screen stays behind the
            // success screen.
            if (ComplainTypeActivity.instence != null) {
                ComplainTypeActivity.instence.finish();
            }
            Intent intent = new Intent(mContext, ComplainSubmitSuccessActivity.class);
            intent.putExtra("type", "complain");
            startActivity(intent);
            finish();
        } else {
            ToastUtils.show("请等待图片上传完成");
        }

    }

    @Override
    protected void initData() {

    }
}
