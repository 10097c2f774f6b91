/*
 * Lists blocked contacts. The avatar and a 移出 button are bound at once, while the name, age,
 * address, education and tag line are filled in later from an im/get_info request keyed by the
 * contact's identifier. ButterKnife binds the row views into adapter fields on every convert call,
 * so those fields always point at the row bound most recently. The button is registered as a child
 * click, which leaves the removal to whoever listens to the adapter.
 */
package com.jy.hand.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.bean.a9.ImBlackFriends;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class BlackListAdapter extends BaseQuickAdapter<ImBlackFriends, BaseViewHolder> {
    public BlackListAdapter() {
        super(R.layout.item_black_list);
    }

    /**
     * These fields are rebound in each convert call and hold only the current row's views.
     */
    @BindView(R.id.text_shift)
    TextView textAdd;
    @BindView(R.id.company_icon)
    ImageView companyIcon;
    @BindView(R.id.text_company_name)
    TextView mName;
    @BindView(R.id.text_interest)
    TextView mJob;
    @BindView(R.id.text_intro)
    TextView mAddress;

    @Override
    protected void convert(BaseViewHolder helper, ImBlackFriends testBean) {
        ButterKnife.bind(this, helper.itemView);
        // The final locals capture this row's views, so the asynchronous response writes into them
        // even after the fields have moved on to another row.
        final TextView rowName = mName;
        final TextView rowJob = mJob;
        final TextView rowAddress = mAddress;
        // 根据 imid 查询用户信息
        OkHttpUtils.post().url(Cofig.url("im/get_info"))
                .addParams("token", MovieUtils.gettk())
                .addParams("imid", testBean.getIdentifier())
                .build()
                .execute(new MyCallBack3(mContext, false, true) {
                    @Override
                    protected void myResponse(BaseBean response, int id) {
                        // Success needs both the success flag and a code of "200". Otherwise the
                        // server message is toasted and the text views keep whatever they showed
                        // before.
                        if (response.isSuccess() && "200".equals(response.getCode())) {
                            JSONObject cc = JSON.parseObject(response.getData());
                            // The name comes from the local list item; the other fields come from
                            // the nested data object in the response.
                            rowName.setText(testBean.getName());
                            String address = cc.getJSONObject("data").getString("address");
                            String age = cc.getJSONObject("data").getString("age");
                            String education = cc.getJSONObject("data").getString("education");
                            // For example, age 25, address A and education B give "25岁|A|B".
                            rowAddress.setText(age + "岁|" + address + "|" + education);
                            rowJob.setText(cc.getJSONObject("data").getString("lable"));

                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                    }

                    @Override
                    public void myError(Call call, Exception e, int id) {
                        ToastUtils.show("请链接网络");
                        MyLogin.e(BlackListAdapter.TAG, "im根据imid查找信息接口异常" + e.toString());
                    }
                });

        String chatImgUrl = testBean.getPhoto();
        // A relative photo path gets the prefix from Cofig.cdns(), and anything starting with http
        // is used as is.
        if (!chatImgUrl.startsWith("http")) {
            chatImgUrl = Cofig.cdns() + chatImgUrl;
        }
        DataUtils.MyGlide(mContext, companyIcon, chatImgUrl, 2);

        textAdd.setText("移出");
        textAdd.setVisibility(View.VISIBLE);
        // A tap on 移出 reaches the adapter's child-click listener and does nothing here.
        helper.addOnClickListener(R.id.text_shift);
    }

}
