/*
 * Binds reply comments of a dynamic post to item_pllb rows with name, praise count, time, avatar
 * and either plain content or an "@name" reply line. An avatar tap opens that user's
 * HomePageActivity. A tap on the praise count sends dynamic/remark_praise or
 * dynamic/remark_unpraise, or opens LoginCodeActivity when there is no token. When the server
 * answers, the callback updates is_praise and praise_num on the bean and hands it back to the
 * adapter with setData.
 */
package com.jy.hand.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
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
import com.jy.hand.bean.a9.ApiHFPLLB2;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.vondear.rxtool.RxDataTool;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class HFPLLBAdapter2 extends BaseQuickAdapter<ApiHFPLLB2.DataBean, BaseViewHolder> {

    public HFPLLBAdapter2() {
        super(R.layout.item_pllb);
    }
    /**
     * Shared by all rows: convert rebinds these fields to the holder it is handling, so they only
     * point at the current row's views during that call.
     */
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_zs)
    TextView tvZs;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_hfs)
    TextView tvHfs;

    @Override
    protected void convert(BaseViewHolder holder, ApiHFPLLB2.DataBean testBean) {
        // Read once at bind time; the network callbacks do not rely on it and find the bean again
        // with indexOf, since the row can move before the reply arrives.
        final int position = holder.getLayoutPosition();
        // Must precede every use of tvHfs, tvName, tvContent, tvTime, tvZs and ivPhoto in this
        // method.
        ButterKnife.bind(this,holder.itemView);
        holder.setText(R.id.tv_name, testBean.getName())
                .setText(R.id.tv_zs, testBean.getPraise_num() + "")
                .setText(R.id.tv_time, DateUtils.timedate2(testBean.getAdd_time()));
        // Label and colours are reapplied on every bind so recycled rows start from the same look.
        tvHfs.setText("回复");

        tvName.setTextColor(mContext.getResources().getColor(R.color.rgb999));
        tvContent.setTextColor(mContext.getResources().getColor(R.color.rgb333));
        tvTime.setTextColor(mContext.getResources().getColor(R.color.rgb666));
        tvHfs.setTextColor(mContext.getResources().getColor(R.color.rgb666));

        // 有 replay_name 时显示为对该用户的回复
        if (RxDataTool.isEmpty(testBean.getReplay_name())){
            tvContent.setText(testBean.getContent());
        }else {
            // When replay_name is set, the body shows replay_content after a coloured "@name:"
            // prefix, parsed as HTML by Html.fromHtml; otherwise content is shown as plain text.
            String ss = "回复<font color='#02BAC1' >@" + testBean.getReplay_name() + "</font>:" + testBean.getReplay_content();
            tvContent.setText(Html.fromHtml(ss));
        }



        String photo = testBean.getPhoto();
        // A photo path that does not begin with "http" is relative and gets the CDN host from
        // Cofig.cdns() in front; absolute URLs pass through.
        if (!photo.startsWith("http")) {
            photo =  Cofig.cdns()+ photo;
        }
        DataUtils.MyGlide(mContext, ivPhoto, photo, 2, false);


        tvZs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login check happens at click time, so the current token is always used.
                String token = MovieUtils.gettk();
                if (TextUtils.isEmpty(token)) {
                    //跳转登录页
                    Intent intent = new Intent(mContext, LoginCodeActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // 0 selects the praise request, every other value the unpraise request.
                    if (testBean.getIs_praise()==0){
                        dz(position, testBean);
                    }else {
                        quit_dz(position,testBean);
                    }
                }
            }
        });

        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(mContext, HomePageActivity.class);
                intent1.putExtra("user_id", ""+testBean.getUser_id());
                mContext.startActivity(intent1);
            }
        });


        // Visual praise state is derived only from is_praise here. After a successful request the
        // bean changes, and the new icon and colour appear when this row is bound again.
        if (testBean.getIs_praise()==0){
            Drawable drawableLeft1 = mContext.getResources().getDrawable(
                    R.mipmap.icon_dianz3);
            tvZs.setCompoundDrawablesWithIntrinsicBounds(drawableLeft1,null,null, null);
            tvZs.setTextColor(mContext.getResources().getColor(R.color.rgb999));
        }else {
            Drawable drawableLeft2 = mContext.getResources().getDrawable(
                    R.mipmap.icon_dianz3_s);
            tvZs.setCompoundDrawablesWithIntrinsicBounds(drawableLeft2,null,null, null);
            tvZs.setTextColor(mContext.getResources().getColor(R.color.zhuti));
        }

    }



    /**
     * Sends the praise POST for this remark id with token and device. The error callback is empty,
     * so a failed request changes neither the bean nor the display.
     */
    private void dz(final int position, final ApiHFPLLB2.DataBean testBean){
        OkHttpUtils.post()
                .url(Cofig.url("dynamic/remark_praise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("remark_id", testBean.getId() + "")
                .addParams("type", "2")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean response, int id) {
                        testBean.setIs_praise(1);
                        // Example: praise_num "12" is parsed to 12, increased to 13 and stored as
                        // the string "13".
                        int aaa = Integer.parseInt(testBean.getPraise_num() + "") + 1;
                        testBean.setPraise_num(aaa + "");
                        // A result of -1 means the bean has left the list, and then nothing is
                        // written back.
                        int index = getData().indexOf(testBean);
                        if (index >= 0) {
                            HFPLLBAdapter2.this.setData(index, testBean);
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {

                    }
                });
    }


    /**
     * Unpraise counterpart of dz on dynamic/remark_unpraise. On success is_praise is set to 0 and
     * the count falls by one, e.g. "13" to "12".
     */
    private void quit_dz(final int position, final ApiHFPLLB2.DataBean testBean){
        OkHttpUtils.post()
                .url(Cofig.url("dynamic/remark_unpraise"))
                .addParams("token", MovieUtils.gettk())
                .addParams("device", MovieUtils.getImeiNew())
                .addParams("remark_id", testBean.getId()+"")
                .addParams("type", "2")
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean response, int id) {
                        testBean.setIs_praise(0);
                        int aaa = Integer.parseInt(testBean.getPraise_num()+"") - 1;
                        testBean.setPraise_num(aaa + "");
                        int index = getData().indexOf(testBean);
                        if (index >= 0) {
                            HFPLLBAdapter2.this.setData(index, testBean);
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {

                    }
                });
    }






}
