/*
 * Collects a star rating, up to 200 characters of text and up to five pictures for an activity,
 * then posts them as an evaluation. The activity's id, banner, title, description and sign-up
 * count arrive as intent extras in initView and are shown in onResume. Picking pictures goes
 * through a storage permission request, then the gallery, then onActivityResult, which appends to
 * selectList, the list the grid adapter displays. Submitting sends only when every selected path
 * is already a remote one, and on a "200" reply opens the success screen and closes this one.
 */
package com.jy.hand.activity.wode;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.jianyun.baselibrary.view.ExpandableTextView;
import com.jy.hand.R;
import com.jy.hand.activity.index.ComplainSubmitSuccessActivity;
import com.jy.hand.adapter.GridImagesAdapter2;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.GlideEngine;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.FullyGridLayoutManager;
import com.jy.hand.tools.RxActivityTool;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import per.wsj.library.AndRatingBar;

/**
 * 评价
 */
public class EvaluateActivity extends MyActivity {

    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_xzzs)
    TextView tvXzzs;
    @BindView(R.id.ratingBar)
    AndRatingBar ratingBar;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_hint)
    TextView textHint;
    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_site)
    ExpandableTextView textSite;
    @BindView(R.id.text_distance)
    TextView textDistance;

    /**
     * Grid adapter that displays selectList and raises the add-picture and delete callbacks.
     */
    private GridImagesAdapter2 adapter;
    /**
     * Upper limit of pictures; set to 5 for the adapter, then reused in showXC as the number still
     * allowed in one gallery pass.
     */
    private int maxSelectNum = 5;
    /**
     * Every picture picked so far, across all gallery passes; shared with the adapter through
     * setList.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Score last chosen on the bar, kept between 1 and 5 by the rating listener; starts at 5.
     */
    int comment_score = 5;

    private String TAG = "EvaluateActivity";

    /**
     * Remote picture paths gathered on each submit; cleared first so a repeated tap does not pile
     * up entries.
     */
    ArrayList<String> imgs = new ArrayList<>();
    /**
     * imgs joined by DataUtils.mList into the single value sent as evaluate_imgs.
     */
    String comment_images = "";

    private String activityId;
    private String activityBanner;
    private String activityTitle;
    private String activityDesc;
    private String activityNumber;
    @Override
    protected int getLayoutId() {
        // Registers this screen with RxActivityTool before handing back the layout.
        RxActivityTool.addActivity(this);
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initView() {

        statusBar(this, 2);
        rxTitle.setLeftFinish(this);

        // Each extra may be absent; getStringExtra then yields null.
        Intent intent = getIntent();
        activityId = intent.getStringExtra("activityId");
        activityBanner = intent.getStringExtra("activityBanner");
        activityTitle = intent.getStringExtra("activityTitle");
        activityDesc = intent.getStringExtra("activityDesc");
        activityNumber = intent.getStringExtra("activityNumber");



        MyLogin.e(TAG,"activityId="+activityId+"\n activityBanner="+activityBanner+"\n activityTitle="+activityTitle+"\n activityDesc="+activityDesc+"\n activityNumber="+activityNumber);

        // 监听输入框
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200, e.g. 37 characters gives "37/200"; the
                // counter only reports the length and does not cut the text.
                tvXzzs.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates, so a half step such as 3.5 counts as 3.
                int i = (int) rating;
                // A score of 0 is not allowed: the bar is pushed back to one star and the score
                // set to 1.
                if (i == 0) {
                    ratingBar.setRating(1);
                    comment_score = 1;
                }else {
                    comment_score = i;
                }
                // Maps the score 1 to 5 onto its label; any value outside that range leaves the
                // label unchanged.
                switch (comment_score){
                    case 1:
                        mTvLevel.setText("差评");
                        break;
                    case 2:
                        mTvLevel.setText("差");
                        break;
                    case 3:
                        mTvLevel.setText("中");
                        break;
                    case 4:
                        mTvLevel.setText("好");
                        break;
                    case 5:
                        mTvLevel.setText("好评");
                        break;
                }
            }
        });

        initWidget();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A banner path without an "http" prefix is treated as relative and prefixed with the CDN
        // base; the field itself is overwritten, so later resumes use the prefixed value.
        if (!activityBanner.startsWith("http")) {
            activityBanner = Cofig.cdns() + activityBanner;
        }
        DataUtils.MyGlide(mContext,imageIcon,activityBanner,1);
        textTitle.setText(activityTitle);
        textSite.setText(activityDesc);
        textDistance.setText("报名人数："+activityNumber+"人");
    }

    @Override
    protected void initData() {

    }

    /**
     * 初始化组件
     */
    private void initWidget() {
        // Five-column vertical grid, matching the five-picture limit.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImagesAdapter2(this, onAddPicClickListener,"evaluate");
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImagesAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

            }

            @Override
            public void onDelete() {
                // After a picture is removed there is room again, so the hint is shown.
                textHint.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 添加图片
     */
    private GridImagesAdapter2.onAddPicClickListener onAddPicClickListener = new GridImagesAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            XXPermissions.with(EvaluateActivity.this)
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

    /**
     * 打开相册
     */
    private void showXC() {
        MyLogin.e("点击啥是啥");
        // Limits this pass to the free slots, e.g. with 2 pictures already chosen the gallery
        // allows at most 3 more.
        maxSelectNum = 5 - selectList.size();
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(5)
                .enableCrop(false)
                .compress(true)
                .cropCompressQuality(100)
                .hideBottomControls(false)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // New picks are appended rather than replacing earlier ones, so the total
                    // grows across passes up to five.
                    selectList.addAll(images);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    // The hint is hidden only when all five slots are filled, e.g. 3 held plus 2
                    // picked gives 5 and hides it.
                    if (selectList.size() == 5) {
                        textHint.setVisibility(View.GONE);
                    }else {
                        textHint.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
    }

    @OnClick(R.id.tv_sub)
    public void onViewClicked() {
        imgs.clear();
        // Copies the remote paths into imgs so their count can be compared with all selected
        // pictures.
        for (int i = 0; i < selectList.size(); i++) {
            String path = selectList.get(i).getPath();
            // A path still under "/storage" has not been uploaded yet.
            if (!path.startsWith("/storage")) {
                imgs.add(path);
            }
        }
        // A count mismatch means at least one local file is still waiting, so nothing is sent.
        // With no pictures both counts are 0 and the evaluation goes out without images.
        if (selectList.size() != imgs.size()) {
            ToastUtils.show("请等待图片上传完成");
            return;
        }
        comment_images = DataUtils.mList(imgs);

        MyLogin.e(TAG,"url="+Cofig.url("activity/evaluate")+"\n id="+activityId+"\n " +
                "star="+(int)ratingBar.getRating()+"\n evaluate="+etInput.getText().toString()+"\n " +
                "evaluate_imgs="+comment_images);

        // The star value is read straight from the bar at send time, not from comment_score.
        OkHttpUtils.post().url(Cofig.url("activity/evaluate"))
                .addParams("token", MovieUtils.gettk())
                .addParams("id", activityId)
                .addParams("star", (int)ratingBar.getRating()+"")
                .addParams("evaluate", etInput.getText().toString())
                .addParams("evaluate_imgs", comment_images)
                .build()
                .execute(new MyCallBack3(mContext,false,true) {
                    @Override
                    protected void myResponse(BaseBean bean, int id) {
                        // Only code "200" counts as success; any other code shows the server's
                        // message and keeps the form open.
                        if ("200".equals(bean.getCode())){
                            Intent intent=new Intent(mContext, ComplainSubmitSuccessActivity.class);
                            // Tells the shared success screen that it follows an evaluation.
                            intent.putExtra("type","evaluate");
                            startActivity(intent);
                            finish();
                        }else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        MyLogin.e(TAG,"活动评价接口异常"+e.toString());
                        ToastUtils.show("请链接网络");
                    }
                });
    }
}
