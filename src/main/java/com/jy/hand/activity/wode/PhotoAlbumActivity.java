/*
 * Shows the signed-in user's photo album as a paged three-column grid and lets the user preview,
 * delete and add photos. Pages come from "user/my_photo" through addData. The fields page and
 * isRefresh decide whether a response replaces the grid or is appended to it, and urllist is kept
 * in the same order as the adapter's items for the full-screen preview. A manage mode, toggled
 * from the title bar, turns taps into check toggles for deletion through "user/del_photo". Adding
 * photos runs a one-at-a-time chain: storage permission, then the picker, then for each picked
 * image an upload followed by registration with "user/add_photo", and finally a reload from page
 * 1.
 */
package com.jy.hand.activity.wode;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.adapter.CompanyPhotoAdapter;
import com.jy.hand.bean.ApiTPSC;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.PhotoBean;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.GlideEngine;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.DataView;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.LoadingDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PhotoAlbumActivity extends MyActivity {


    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.recycler)
    RecyclerView mRecycle;
    @BindView(R.id.smart)
    SmartRefreshLayout mSmart;
    @BindView(R.id.linear_item2)
    LinearLayout linearItem2;
    @BindView(R.id.text_item1)
    TextView textItem1;
    @BindView(R.id.text_add)
    TextView textAdd;
    @BindView(R.id.text_select_number)
    TextView textSelectNumber;
    /**
     * True while manage (multi-select) mode is on. It is flipped by the title's right button and
     * set back to false after a successful delete.
     */
    boolean flog = false;
    private CompanyPhotoAdapter mAdapter;
    /**
     * One-based page number sent with each list request. Load-more raises it before the request,
     * and it is lowered again when that page comes back empty or fails.
     */
    private int page = 1;
    private int limit = 15;
    /**
     * Read inside the list callback to choose between replacing and appending. Because it is a
     * shared field, the value set by the most recent trigger (refresh, load-more, delete or
     * upload) applies.
     */
    private boolean isRefresh = true;
    /**
     * Number of checked items shown in textSelectNumber. Taps change it by one; select-all sets it
     * to the loaded item count or to 0.
     */
    private int select = 0;
    private boolean isSelectAll = false;
    /**
     * Full image URLs in adapter order, handed to ImagePreview so that a tapped grid position
     * picks the matching URL. It is cleared only on a refresh response and otherwise grows with
     * each page.
     */
    private List<String> urllist = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private String TAG = "PhotoAlbumActivity";

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_photo_album;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        mContext = this;
        mAdapter = new CompanyPhotoAdapter();
        mRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycle.setAdapter(mAdapter);
        loadingDialog = new LoadingDialog(this);


        // A refresh restarts at page 1 and replaces the grid. Load-more increments page first so
        // addData asks for the next page: after page 2 is shown, load-more requests page 3.
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                addData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                addData();
            }
        });


        rxTitle.setRightOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Leaving manage mode clears every check, the counter and the select-all state, so
                // the next time manage mode is entered nothing is selected.
                if (flog) {//点击完成回到管理

                    rxTitle.setRightText("管理");
                    linearItem2.setVisibility(View.GONE);
                    textAdd.setVisibility(View.VISIBLE);
                    flog = !flog;
                    mAdapter.setIscheck(false);
                    select = 0;
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        mAdapter.getData().get(i).setCheck(false);
                    }
                    mAdapter.notifyDataSetChanged();
                    textItem1.setText("全选");
                    isSelectAll = false;
                } else {
                    rxTitle.setRightText("完成");
                    linearItem2.setVisibility(View.VISIBLE);
                    textAdd.setVisibility(View.GONE);
                    flog = !flog;
                    // Entering manage mode only switches the adapter to showing check boxes.
                    // select keeps its current value, which is 0 after leaving manage mode or
                    // after a delete.
                    mAdapter.setIscheck(true);
                    mAdapter.notifyDataSetChanged();
                    textSelectNumber.setText(" " + select + " ");
                }

            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In manage mode a tap toggles one item and adjusts the count (two checked, tap an
                // unchecked third: 3). Otherwise the full-screen preview opens at the tapped
                // position of urllist.
                if (mAdapter.isIscheck()) {
                    PhotoBean.ListBean bean = mAdapter.getData().get(position);
                    if (!bean.isCheck()) {
                        select++;

                    } else {
                        select--;
                    }
                    // bean is the element at position, so the new state is the opposite of the
                    // value that was just read.
                    mAdapter.getData().get(position).setCheck(!bean.isCheck());
                    mAdapter.notifyDataSetChanged();
                    textSelectNumber.setText(" " + select + " ");

                } else {
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            .setIndex(position)

                            .setImageList(urllist)
                            // 开启预览图片的下拉手势关闭功能
                            .setEnableDragClose(true)
                            //设置加载失败占位图
                            .setErrorPlaceHolder(R.mipmap.icon_zwt)
                            .start();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // First load is page 1, treated as a refresh.
        page = 1;
        isRefresh = true;
        addData();


    }

    /**
     * Posts token, page and count (15 per page) to "user/my_photo", using the current page and
     * isRefresh fields. It shows the loading dialog, which the response callback dismisses on
     * every branch.
     */
    private void addData() {
        loadingDialog.getTvTitle().setText("刷新数据中");
        loadingDialog.show();
        OkHttpUtils.post().url(Cofig.url("user/my_photo"))
                .addParams("token", MovieUtils.gettk())
                .addParams("page", "" + page)
                .addParams("count",""+limit)
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean bean, int userid) {
                        // Only the string code "200" leads to parsing the data. Any other code
                        // goes through the failure path and shows the server's message.
                        if ("200".equals(bean.getCode())) {
                            PhotoBean photoBean = new Gson().fromJson(bean.getData(), PhotoBean.class);
                            List<PhotoBean.ListBean> photoBeanList = photoBean.getList();

                            if (photoBeanList != null) {
                                // 刷新时预览地址与列表一起重建
                                if (isRefresh) {
                                    urllist.clear();
                                }
                                for (int i = 0; i < photoBean.getList().size(); i++) {

                                    String url = photoBean.getList().get(i).getUrl();
                                    // A relative path gets the CDN prefix from Cofig.cdns(); a
                                    // value starting with "http" is used as it is.
                                    if (!url.startsWith("http")) {
                                        url = Cofig.cdns() + url;
                                    }
                                    urllist.add(url);
                                }
                                setData(isRefresh, photoBean.getList());
                                // The manage button is shown whenever a list arrives, even an
                                // empty one.
                                rxTitle.setRightTextVisibility(true);
                            } else {

                                // With no list, the manage button is hidden only if the grid is
                                // already empty, so an empty later page keeps manage mode
                                // available.
                                if (mAdapter.getData().size() == 0) {
                                    rxTitle.setRightTextVisibility(false);
                                }
                                // A missing list is handled as a failure; during load-more this
                                // also rolls page back.
                                setDataFail(isRefresh);
                            }
                        }else {
                            setDataFail(isRefresh);
                            ToastUtils.show(bean.getMsg());
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void myError(Call call, Exception e, int userid) {
                        loadingDialog.dismiss();
                        ToastUtils.show("请链接网络");
                        // The network error path dismisses the dialog first, then resets the
                        // refresh and load-more indicators through setDataFail.
                        setDataFail(isRefresh);
                        MyLogin.e(TAG, "我的相册接口异常" + e.toString());
                    }
                });
    }


    /**
     * On refresh the adapter's data is replaced, and an empty result shows an empty view whose tap
     * reloads. On load-more, rows are appended; an empty page shows a toast and lowers page, so
     * the next load-more requests the same page again (page 4 empty: page becomes 3, and the next
     * pull asks for 4).
     */
    private void setData(boolean mIsRefresh, List<PhotoBean.ListBean> data) {
        int size = data == null ? 0 : data.size();

        MyLogin.e(TAG, "data== null =" + (data == null) + "\n page==" + page);
        if (mIsRefresh) {
            mAdapter.setNewData(data);

            if (size > 0) {
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                            @Override
                            public void onClick() {
                                addData();
                            }
                        }
                        , R.mipmap.zhangwushuju));
            }
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            } else {
                ToastUtils.show("没有更多数据了");
                page--;
            }
        }
        // Both indicators are finished whatever the mode, so whichever one is active stops.
        mSmart.finishLoadMore();
        mSmart.finishRefresh();

    }

    /**
     * A failed refresh shows a retry empty view that calls addData. A failed load-more marks the
     * adapter's load-more as failed and rolls page back so the same page can be asked for again.
     */
    private void setDataFail(boolean mIsRefresh) {


        if (mIsRefresh) {
            MyLogin.e("pan", "首次进入和下拉刷新时数据加载错误显示错误布局");
            mAdapter.setEnableLoadMore(true);
            mAdapter.setEmptyView(DataView.Empty(mContext, new DataView.MyOnClickListener() {
                @Override
                public void onClick() {
                    addData();
                }
            }));
        } else {
            mAdapter.loadMoreFail();
            page--;
        }

        mSmart.finishRefresh();
        mSmart.finishLoadMore();
    }


    /**
     * Handles the select-all toggle, deleting the checked photos and adding new ones.
     */
    @OnClick({R.id.text_item1, R.id.text_item2, R.id.text_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_item1://全选
                // Select-all applies only to items already loaded into the adapter, and afterwards
                // select equals the number of checked items.
                if (isSelectAll) {
                    textItem1.setText("全选");
                    isSelectAll = !isSelectAll;
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        mAdapter.getData().get(i).setCheck(false);
                    }
                    mAdapter.notifyDataSetChanged();
                    select = 0;
                    textSelectNumber.setText(" " + 0 + " ");

                } else {
                    textItem1.setText("取消全选");
                    isSelectAll = !isSelectAll;
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        mAdapter.getData().get(i).setCheck(true);
                    }
                    mAdapter.notifyDataSetChanged();
                    select = mAdapter.getData().size();
                    textSelectNumber.setText(" " + mAdapter.getData().size() + " ");
                }
                break;
            case R.id.text_item2:
                // Collects the photo_index of each checked item with a comma after it: indexes 5
                // and 9 give "5,9,", which becomes "5,9" after trimming.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < mAdapter.getData().size(); i++) {

                    PhotoBean.ListBean bean = mAdapter.getData().get(i);
                    if (bean.isCheck()) {
                        stringBuffer.append(bean.getPhoto_index() + ",");
                    }
                }
                String str = stringBuffer.toString();
                // 没有选中任何图片时不删除
                if (str.isEmpty()) {
                    break;
                }
                // Drops the trailing comma; the empty check above ensures there is at least one
                // character.
                String substring = str.substring(0, str.length() - 1);
                MyLogin.e(TAG, "删除的ids=" + substring);
                deleteIds(substring);
                break;
            case R.id.text_add: // 添加图片
                // Storage read and write permissions are requested before the picker opens. A
                // denial only shows a toast.
                XXPermissions.with(this)
                        .permission("android.permission.READ_EXTERNAL_STORAGE")
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                picture();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                ToastUtils.show("请先获取权限");
                            }
                        });
                break;

        }
    }

    /**
     * Sends the comma-joined ids with is_check_all set to "0". On success it leaves manage mode,
     * resets the selection state and reloads from page 1. addData shows the dialog that is still
     * open and later dismisses it; every other outcome dismisses it here.
     */
    private void deleteIds(String ids) {

        loadingDialog.getTvTitle().setText("删除中");
        loadingDialog.show();
        OkHttpUtils.post().url(Cofig.url("user/del_photo"))
                .addParams("token", MovieUtils.gettk())
                .addParams("is_check_all", "0")
                .addParams("photo_id", ids)
                .build()
                .execute(new MyCallBack3(mContext, false, false) {
                    @Override
                    protected void myResponse(BaseBean bean, int userid) {
                        MyLogin.e(TAG, "删除图片data=" + bean.toString());
                        // Both the success flag and the string code "200" must pass; each failure
                        // level shows its own message.
                        if (bean.isSuccess()) {
                            if ("200".equals(bean.getCode())) {
                                rxTitle.setRightText("管理");
                                linearItem2.setVisibility(View.GONE);
                                textAdd.setVisibility(View.VISIBLE);
                                flog = false;
                                mAdapter.setIscheck(false);
                                textItem1.setText("全选");
                                isSelectAll = false;
                                select = 0;
                                isRefresh = true;
                                page = 1;
                                addData();

                            } else {
                                ToastUtils.show(bean.getMsg());
                                loadingDialog.dismiss();
                            }
                        } else {
                            ToastUtils.show("删除图片请求失败");
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int userid) {
                        MyLogin.e(TAG, "删除图片异常=" + e.toString());
                        ToastUtils.show("请链接网络");
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Opens the image-only picker for 1 to 9 photos, four per row, with compression on and no
     * cropping. The choice comes back in onActivityResult under CHOOSE_REQUEST.
     */
    private void picture() {
        PictureSelector.create(mContext)  //参数1 Activity/Fragment
                .openGallery(PictureMimeType.ofImage()) //参数2 图片 PictureMimeType.ofImage()  视频  PictureMimeType.ofVideo()  音频 ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)  //设置选择的最大数
                .minSelectNum(1)  //设置选择的最小数
                .imageSpanCount(4)    //一行显示多少个
                .enableCrop(false)    //是否裁剪
                .compress(true)   //是否压缩
                .hideBottomControls(false)  //是否显示查看和完成按钮
                .selectionMode(PictureConfig.MULTIPLE)   // 单选 . PictureConfig.SINGLE  多选 . PictureConfig.MULTIPLE

                .forResult(PictureConfig.CHOOSE_REQUEST);  //回调第二个参数 requestCode  参数3 图片地址集合 LocalMedia

    }

    /**
     * Images from the latest pick, read by index throughout the upload chain.
     */
    List<LocalMedia> images;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
             images = new ArrayList<>();

            images = PictureSelector.obtainMultipleResult(data);
            // The chain starts at index 0 only if something was picked. The loading dialog stays
            // open through the whole chain until the final addData callback closes it.
            if (images.size() > 0) {
                loadingDialog.getTvTitle().setText("上传图片中...");
                loadingDialog.show();
                getSCYHTX(0);

            }
        }
    }
    /**
     * Uploads the compressed file of the image at index as the multipart field "file". A usable
     * response hands the returned URL to addInageUrl. Any error or bad response skips to the next
     * image, so the images are handled one at a time in order.
     */
    private void getSCYHTX(int index) {
        // The File is built from the directory part and the name part of the compressed path, both
        // taken from DataUtils.
        File file = new File(DataUtils.getFileUri(images.get(index).getCompressPath()), DataUtils.getFileName(images.get(index).getCompressPath()));
        OkHttpUtils.post()
                .url(Cofig.cdn() + Cofig.P + "index/img")
                .addFile("file", DataUtils.getFileName(images.get(index).getCompressPath()), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e(DataUtils.dataIsEmpty(e.getMessage()));
                        ToastUtils.show("请链接网络");
                        uploadNextOrReload(index);
                    }

                    @Override
                    public void onResponse(String string, int id) {

                        MyLogin.e(TAG, "上传图片接口+" + string);
                        ApiTPSC tpsc = JSON.parseObject(string, ApiTPSC.class);

                        // The code here is an int compared with 200, unlike the string "200"
                        // checked in the other callbacks.
                        if (tpsc.getCode() == 200) {
                            if (tpsc.getData() != null) {
                                MyLogin.e("GridImagesAdapter=" + tpsc.getData());
                                addInageUrl(tpsc.getData().getUrl(), index);

                            } else {
                                ToastUtils.show(tpsc.getMsg());
                                uploadNextOrReload(index);
                            }

                        } else {
                            ToastUtils.show(tpsc.getMsg());
                            uploadNextOrReload(index);
                        }
                    }
                });

    }

    /**
     * Uploads the picked image after index, or, after the last one, reloads the album from page 1
     * as a refresh.
     */
    private void uploadNextOrReload(int index) {
        // With three images the calls go index 0, then 1, then 2. At index 2 the test 3 > 3 is
        // false, so the album reloads as a refresh, and that reload's callback closes the dialog.
        if (images.size() > index + 1) {
            getSCYHTX(index + 1);
        } else {
            page = 1;
            isRefresh = true;
            addData();
        }
    }

    /**
     * Registers one uploaded URL with the album through "user/add_photo". The chain moves on
     * whether or not registration succeeds, so one failure does not stop the remaining images.
     */
    private void addInageUrl(String url, int index) {
        MyLogin.e(TAG, "添加到相册" + "--" + index + "\n photo=" + url);
        OkHttpUtils.post().url(Cofig.url("user/add_photo"))
                .addParams("token", MovieUtils.gettk())
                .addParams("url", url)
                .build()
                .execute(new MyCallBack3(mContext, false, false) {
                    @Override
                    protected void myResponse(BaseBean bean, int userid) {//add_photo
                        MyLogin.e(TAG, "添加图片到相册---" + index + "--" + bean.toString());
                        if (bean.isSuccess()) {
                            MyLogin.e(TAG, "添加图片到相册+" + index + "--" + bean.getMsg());

                        } else {
                            MyLogin.e(TAG, "添加图片到相册,接口异常" + index);
                        }
                        uploadNextOrReload(index);
                    }

                    @Override
                    public void myError(Call call, Exception e, int userid) {
                        MyLogin.e(TAG, "添加图片到相册+" + index + ",异常=" + e.toString());
                        uploadNextOrReload(index);
                    }
                });
    }


}
