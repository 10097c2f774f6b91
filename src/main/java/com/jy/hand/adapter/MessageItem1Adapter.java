package com.jy.hand.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.Message1;
import com.jy.hand.bean.a9.ImOnLineData;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MessageItem1Adapter extends BaseQuickAdapter<Message1,BaseViewHolder> {
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.text_number)
    TextView textNumber;
    public MessageItem1Adapter() {
        super(R.layout.item_jmessage1);

    }

    @Override
    protected void convert(BaseViewHolder holder, Message1 testBean) {
       // Rebinds the shared fields to this row's views on every call, so textTime, textCount and
       // textNumber refer to the row being converted, not an earlier one.
       ButterKnife.bind(this,holder.itemView);
        ImageView imageLine = holder.itemView.findViewById(R.id.image);
        ImageView imageView = holder.itemView.findViewById(R.id.icon);
        TextView viewById = holder.itemView.findViewById(R.id.text_name);
        // A non-empty friend remark replaces the name from the bean. It is written back into the
        // bean, so later reads of the bean see the remark.
        TIMFriend timFriend = TIMFriendshipManager.getInstance().queryFriend(testBean.getIdentifier());
        if ( timFriend != null ){
            if (!TextUtils.isEmpty(timFriend.getRemark())){
                testBean.setName(timFriend.getRemark());
            }
        }
        viewById.setText(testBean.getName());
        // The IM profile is fetched only when the bean has no logo URL. The fetched face URL is
        // stored in the bean, so rebinding the same bean takes the direct Glide branch.
        if (TextUtils.isEmpty(testBean.getLogoUrl())){

            List<String> userIds = new ArrayList<>();
            userIds.add(testBean.getIdentifier());
            TIMFriendshipManager.getInstance().getUsersProfile(userIds, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int i, String s) {

                    MyLogin.e("IM","onError i="+i+",s="+s);
                }

                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {

                    String faceUrl = timUserProfiles.get(0).getFaceUrl();
                    String nickName = timUserProfiles.get(0).getNickName();
                    // The profile nickname is used only when no remark applied, so a remark keeps
                    // priority over the nickname.
                    if ( timFriend == null || TextUtils.isEmpty(timFriend.getRemark()) ){
                        testBean.setName(nickName);
                        viewById.setText(nickName);
                    }
                    testBean.setLogoUrl(faceUrl);
                    //头像
                    DataUtils.MyGlide(mContext,
                            imageView,
                            testBean.getLogoUrl(),2);
                }
            });

        }else {
            //头像
            DataUtils.MyGlide(mContext,
                    imageView,
                    testBean.getLogoUrl(),2);
        }
        textCount.setText(testBean.getCount());
        textTime.setText( DateUtils.showTime2(testBean.getTime()));
        // getNumber must be a decimal integer string, because parseInt throws on null, empty or
        // non-numeric text. Only positive counts show the badge; "0" hides it.
        if (Integer.parseInt(testBean.getNumber())>0){
            textNumber.setVisibility(View.VISIBLE);
            textNumber.setText(testBean.getNumber());
        }else {
            textNumber.setVisibility(View.GONE);
        }
        MyLogin.e("TAG","获取IM在线状态imaid="+testBean.getIdentifier());
        // Online status is requested from the server on each bind, for this row's identifier only.
        OkHttpUtils.post()
                .url(Cofig.url("im/is_online"))
                .addParams("token", MovieUtils.gettk())
                .addParams("imid", testBean.getIdentifier())
                .build()
                .execute(new MyCallBack3(mContext,false,true) {


                    @Override
                    protected void myResponse(BaseBean baseBean, int id) {

                        if ("200".equals(baseBean.getCode())){
                            ImOnLineData imOnLineData = new Gson().fromJson(baseBean.getData(), ImOnLineData.class);
                            // The first query result is read as the status for the single imid
                            // sent. "Online" selects R.mipmap.line; any other status selects
                            // R.mipmap.online.
                            if ("OK".equals(imOnLineData.getData().getActionStatus())){
                                MyLogin.e(MessageItem1Adapter.TAG,"testBean.getIdentifier()"+
                                        imOnLineData.getData().getActionStatus()+
                                        "--"+
                                        imOnLineData.getData().getQueryResult().get(0).getStatus()
                                );
                                if ("Online".equals(imOnLineData.getData().getQueryResult().get(0).getStatus())){

                                    imageLine.setImageDrawable(MessageItem1Adapter.this.mContext.getDrawable(R.mipmap.line));
                                }else {
                                    imageLine.setImageDrawable(MessageItem1Adapter.this.mContext.getDrawable(R.mipmap.online));
                                }
                            }
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        MyLogin.e("TAG","获取IM在线状态异常"+e.toString());
                    }
                });
    }
}
