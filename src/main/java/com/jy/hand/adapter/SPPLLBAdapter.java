/*
 * Binds a list of comments: author avatar and name, content, formatted time, reply count, a delete
 * link for the viewer's own comments, and a like counter. convert wires the avatar to the author's
 * page, the reply button to a reply dialog and the like counter to dz or quit_dz. Those two post
 * to the server and, on success, change the bean's praise state and count, then rebind its row
 * through setData. The ButterKnife fields are shared by all rows and are rebound to the current
 * row's views at the start of each convert.
 */
package com.jy.hand.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jy.hand.R;
import com.jy.hand.activity.HomePageActivity;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.ApiTWXQ;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.view.dialog.ShowDialogHFPLSecond;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class SPPLLBAdapter extends BaseQuickAdapter<ApiTWXQ.DataBean, BaseViewHolder> {

    /**
     * Each convert call reassigns these fields to the row being bound, so they point at the
     * correct views only during that call.
     */
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_hfs)
    TextView tvHfs;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_zs)
    TextView tvZs;

    public SPPLLBAdapter() {
        super(R.layout.item_pllb);


    }

    @Override
    protected void convert(BaseViewHolder helper, ApiTWXQ.DataBean item) {
        // The position is captured at bind time; the like callbacks look up the bean's current
        // index before passing it to setData.
        int layoutPosition = helper.getLayoutPosition();
        // Must run before any field use below; otherwise the fields would still point at the
        // previously bound row.
        ButterKnife.bind(this, helper.itemView);
        // tv_delete is only registered for the base adapter's child-click handling; the delete
        // action itself is handled by whoever sets that listener.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_zs, item.getPraise_num() + "")
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, DateUtils.timedate2(item.getAdd_time()))
                .addOnClickListener(R.id.tv_delete);

        tvName.setTextColor(mContext.getResources().getColor(R.color.rgb999));
        tvContent.setTextColor(mContext.getResources().getColor(R.color.rgb333));
        tvTime.setTextColor(mContext.getResources().getColor(R.color.rgb666));
        tvHfs.setTextColor(mContext.getResources().getColor(R.color.rgb666));


        // remark_num is compared as the string "0": no replies shows the plain "回复" label on a
        // white background, and a count such as "3" shows "3回复" on a grey background.
        if ("0".equals(item.getRemark_num())) {
            tvHfs.setText("回复");
            tvHfs.setBackgroundResource(R.drawable.yuanjiao_white_10);
        } else {
            tvHfs.setText(item.getRemark_num() + "回复");
            tvHfs.setBackgroundResource(R.drawable.yuanjiao_hui);
        }


        // is_self "0" hides the delete link; any other value shows it labelled "删除".
        if ("0".equals(item.getIs_self())) {
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setText("删除");
        }


        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mContext, HomePageActivity.class);
                intent1.putExtra("user_id", item.getUser_id());

                mContext.startActivity(intent1);
            }
        });

        tvHfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the comment id as a string and is shown full screen.
                ShowDialogHFPLSecond mShowDialogHFPLSecond = new ShowDialogHFPLSecond(mContext, R.style.ActionSheetDialogStyle,item.getId() + "");
                mShowDialogHFPLSecond.setFullScreen();
                mShowDialogHFPLSecond.show();
            }
        });


        // The avatar URL is always built by prefixing Cofig.cdns() to the photo value.
        DataUtils.MyGlide(mContext, ivPhoto, Cofig.cdns() + item.getPhoto(), 2, false);

        tvZs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored token the user is sent to the login screen and no request is
                // made.
                if (TextUtils.isEmpty(MovieUtils.gettk())) {
                    mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
                } else {
                    // is_praise 0 means not yet liked, so a tap likes; any other value means a tap
                    // unlikes.
                    if (item.getIs_praise() == 0)
                        dz(layoutPosition, item);
                    else
                        quit_dz(layoutPosition, item);
                }


            }
        });
        // The icon and text colour follow is_praise on each bind, so after a like or unlike
        // succeeds, rebinding the row refreshes the counter's look.
        if (item.getIs_praise() == 0) {
            Drawable rightDrawable1 = mContext.getResources().getDrawable(R.mipmap.icon_dianz3);
            tvZs.setCompoundDrawablesWithIntrinsicBounds(rightDrawable1, null, null, null);
            tvZs.setTextColor(mContext.getResources().getColor(R.color.rgb999));
        } else {
            Drawable rightDrawable1 = mContext.getResources().getDrawable(R.mipmap.icon_dianz3_s);
            tvZs.setCompoundDrawablesWithIntrinsicBounds(rightDrawable1, null, null, null);
            tvZs.setTextColor(mContext.getResources().getColor(R.color.zhuti));
        }
    }

    /**
     * Posts video/remark_praise with the token, device id, comment id and type "1". The bean is
     * changed only in the success callback, so a failed request leaves the count and icon as they
     * were.
     */
    private void dz(final int position, final ApiTWXQ.DataBean item) {
        OkHttpUtils
                .post()
                .url(Cofig.url("video/remark_praise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("remark_id", item.getId() + "")
                .addParams("type", "1")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    public void myError(Call call, Exception e, int id) {

                    }

                    @Override
                    protected void myResponse(BaseBean baseBean, int code) {
                        item.setIs_praise(1);
                        // The count goes through a string before parsing, so any praise_num type
                        // that prints as an integer works; for example 4 becomes 5.
                        int zs = Integer.parseInt(item.getPraise_num() + "") + 1;
                        item.setPraise_num(zs);
                        int index = getData().indexOf(item);
                        if (index >= 0) {
                            // setData replaces the entry at the bean's current index and rebinds
                            // that row; if the bean has left the list (index -1), nothing is
                            // refreshed.
                            setData(index, item);
                        }
                    }
                });
    }

    /**
     * Mirror of dz: posts video/remark_unpraise and, on success, clears is_praise and lowers the
     * count.
     */
    private void quit_dz(final int position, final ApiTWXQ.DataBean item) {
        OkHttpUtils
                .post()
                .url(Cofig.url("video/remark_unpraise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("remark_id", item.getId() + "")
                .addParams("type", "1")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    public void myError(Call call, Exception e, int id) {

                    }

                    @Override
                    protected void myResponse(BaseBean baseBean, int code) {
                        item.setIs_praise(0);
                        // For example, a count of 5 becomes 4 after a successful unlike.
                        int zs = Integer.parseInt(item.getPraise_num() + "") - 1;
                        item.setPraise_num(zs);
                        int index = getData().indexOf(item);
                        if (index >= 0) {
                            setData(index, item);
                        }
                    }
                });
    }

}
