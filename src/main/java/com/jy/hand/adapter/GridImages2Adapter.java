/*
 * Drives a photo-picker grid of LocalMedia items and starts uploading pending pictures as their
 * tiles are bound, keeping the result on the item itself. While the list holds fewer than
 * selectMax items, an extra add tile sits at the end and calls onAddPicClickListener. Each picture
 * tile shows the image, a delete button and an upload state. getSCYHTX sends an unchecked item; on
 * success it stores the returned URL as the item's path and sets checked, and on failure it sets
 * the cut flag, which the next bind turns into a tap-to-retry label. Deleting removes the item
 * from the list and reports it through OnItemClickListener.onDelete.
 */
package com.jy.hand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.bean.ApiTPSC;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.tools.NoDoubleClickUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GridImages2Adapter extends RecyclerView.Adapter<GridImages2Adapter.ViewHolder> {
    /**
     * TYPE_CAMERA marks the add tile and TYPE_PICTURE a picture. Both inflate the same layout and
     * differ only in how they are bound.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * The backing list. setList assigns the caller's list itself, so deletions made here also
     * change the caller's list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The maximum number of pictures, 9 by default; once it is reached the add tile disappears.
     */
    private int selectMax = 9;
    protected OnItemClickListener mItemClickListener;
    private onAddPicClickListener mOnAddPicClickListener;
    private Context context;
    /**
     * Sent as the "module" form field with every upload.
     */
    private String module;

    /**
     * 添加图片的回调接口
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }


    /**
     * onItemClick reports taps on picture tiles with their adapter position. onDelete fires after
     * a tile has been removed.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void onDelete();
    }

    public GridImages2Adapter(Context context, onAddPicClickListener mOnAddPicClickListener, String module) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.module = module;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Assigns without any notify call, so the caller has to refresh the adapter after changing the
     * list.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Keeps one extra slot for the add tile while below the limit. With selectMax 9, 3
        // pictures give 4 items and 9 pictures give 9.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_filter_images2, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 是否显示添加按钮
     */
    private boolean isShowAddItem(int position) {
        // The add tile is the position just past the last picture, for example position 3 when 3
        // pictures are present.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;
        ProgressBar progressbar;
        TextView tv_state;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            progressbar = view.findViewById(R.id.progressbar);
            mImg = view.findViewById(R.id.fiv);
            tv_state = view.findViewById(R.id.tv_state);
            ll_del = view.findViewById(R.id.ll_del);
        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            // On the add tile only the upload icon shows, its click goes to the add callback given
            // in the constructor, and the progress, delete and state views are hidden.
            viewHolder.mImg.setImageResource(R.mipmap.shangchuan);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            viewHolder.progressbar.setVisibility(View.GONE);
            viewHolder.ll_del.setVisibility(View.GONE);
            viewHolder.tv_state.setVisibility(View.GONE);
        } else {
            viewHolder.tv_state.setVisibility(View.VISIBLE);
            viewHolder.progressbar.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The double-click guard returns early. The live adapter position is read
                    // instead of the bound one because earlier removals can shift it.
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        list.remove(position);
                        notifyItemRemoved(position);
                        // A full grid gets its add tile back at the end.
                        if (list.size() == selectMax - 1) {
                            notifyItemInserted(list.size());
                        }
                        // Rebinds the tiles from the removed position onward. For example,
                        // deleting position 1 of 4 pictures refreshes 3 items starting at position
                        // 1.
                        notifyItemRangeChanged(position, list.size());
                        if (mItemClickListener != null) {
                            mItemClickListener.onDelete();
                        }
                    }
                }
            });


            // Only the original path gets the Cofig.cdns() prefix when it does not start with
            // http; after a successful upload it holds the server URL. Cut and compressed paths
            // are loaded unchanged.
            LocalMedia media = list.get(position);
            int mimeType = PictureMimeType.getMimeType(media.getMimeType());
            String path = "";
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
                if (!path.startsWith("http")) {
                    path = Cofig.cdns() + path;
                }
            }
            MyLogin.e(path);
            // Audio items show a placeholder. Everything else goes through Glide with center crop
            // and full disk caching.
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.mImg.setImageResource(R.drawable.audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(viewHolder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(viewHolder.mImg);
            }

            //itemView 的点击事件
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NoDoubleClickUtils.isDoubleClick()) {
                            return;
                        }
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }

            // An item counts as uploaded once it is checked. Unchecked items with the cut flag,
            // set by a failed upload, wait for a tap that retries from getPath. Other unchecked
            // items start uploading the compressed file right away; because this happens during
            // binding, a rebind before success starts another upload.
            if (!media.isChecked()) {
                if (media.isCut()) {
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    // 上传失败,请点击重试
                    viewHolder.tv_state.setText("点我重新上传");
                    viewHolder.tv_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NoDoubleClickUtils.isDoubleClick()) {
                                return;
                            }
                            getSCYHTX(media.getPath(), viewHolder.progressbar, viewHolder.tv_state, media);
                        }
                    });

                } else {
                    // 上传中
                    getSCYHTX(media.getCompressPath(), viewHolder.progressbar, viewHolder.tv_state, media);
                }

            } else {
                // Uploaded items hide the progress and state views.
                viewHolder.progressbar.setVisibility(View.GONE);
                viewHolder.tv_state.setVisibility(View.GONE);
            }


        }
    }

    public void setOnItemClickListener(GridImages2Adapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Uploads one picture as a multipart POST to Cofig.cdn() + Cofig.P + "index/img", with the
     * module field and the file under the name "file". It updates the given row views and the
     * media flags from the response.
     */
    public void getSCYHTX(final String path, final ProgressBar progressbar, final TextView tv_state, final LocalMedia media) {

        progressbar.setVisibility(View.VISIBLE);
        tv_state.setText("上传中");
        // The File is rebuilt from the directory and the file name that DataUtils extracts from
        // path.
        File file = new File(DataUtils.getFileUri(path), DataUtils.getFileName(path));
        MyLogin.e("pan+++++++2" + Cofig.cdn());
        MyLogin.e("pan+++++++1" + Cofig.cdn() + Cofig.P + "index" + "/" + "img");
        OkHttpUtils.post()
                .url(Cofig.cdn() + Cofig.P + "index" + "/" + "img")
                .addParams("module", module)
                .addFile("file", DataUtils.getFileName(path), file)
                .build()
                .execute(new StringCallback() {
                    // A network error only sets the retry flag and logs. The progress bar and the
                    // uploading label stay until the row is bound again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        media.setCut(true);
                        Logger.e(DataUtils.dataIsEmpty(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        ApiTPSC apiGrzl = JSON.parseObject(response, ApiTPSC.class);
                        // Success needs both code 200 and a data payload. The returned URL then
                        // replaces the local path, so a later bind loads the remote image and
                        // skips uploading.
                        if (apiGrzl.getCode() == 200) {
                            if (apiGrzl.getData() != null) {
                                progressbar.setVisibility(View.GONE);
                                Logger.d(apiGrzl.getData());
                                MyLogin.e("GridImagesAdapter=" + apiGrzl.getData().getUrl());

                                media.setPath(apiGrzl.getData().getUrl());
                                media.setChecked(true);
                                tv_state.setVisibility(View.GONE);

                            } else {
                                // Both failure branches set the retry flag, show the failure label
                                // and toast the server's message.
                                media.setCut(true);
                                tv_state.setText("上传失败");
                                ToastUtils.show(apiGrzl.getMsg());
                            }

                        } else {
                            media.setCut(true);
                            tv_state.setText("上传失败");
                            ToastUtils.show(apiGrzl.getMsg());
                        }

                    }
                });
    }


}
