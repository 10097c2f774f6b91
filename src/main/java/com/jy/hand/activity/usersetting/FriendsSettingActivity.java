/*
 * Shows and manages one chat partner, whose ChatInfo arrives in the "content" extra. Every
 * onResume calls addData, which refreshes the remark, avatar and nickname, the blacklist switch
 * and the server profile from im/get_info. Returning from the remark editor therefore shows the
 * new remark. The click handler opens the complaint or remark screens, toggles the blacklist and
 * deletes the friend. userIdList is built in addData and reused by the click handlers, so those
 * handlers depend on onResume having run first. isBlack and isBlackUsed are shared between the
 * status check and the toggle.
 */
package com.jy.hand.activity.usersetting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.activity.index.ActivityTSLB;
import com.jy.hand.bean.BaseBean;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DataUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.Cofig;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.net.MyCallBack3;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.tools.RxActivityTool;
import com.jy.hand.view.dialog.LoadingDialog;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.vondear.rxui.view.RxTitle;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FriendsSettingActivity extends MyActivity {
    private String TAG = "FriendsSettingActivity";
    /**
     * Set once in initView from the intent; every IM and server call below uses its id.
     */
    private ChatInfo mChatInfo;
    /**
     * Holds only the partner's id, and is recreated on each addData call.
     */
    private List<String> userIdList;
    /**
     * Mirrors which switch icon is visible: true shows switchItem2, false shows switchItem1.
     */
    private boolean isBlack = false;
    /**
     * Acts as a busy flag: cleared when a blacklist request starts and set back in each of its
     * callbacks, so taps during a pending request do nothing.
     */
    private boolean isBlackUsed = true;
    private LoadingDialog loadingDialog;
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.text_name_show)
    TextView textNameShow;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.text_job)
    TextView textJob;
    @BindView(R.id.switch_item1)
    ImageView switchItem1;
    @BindView(R.id.switch_item2)
    ImageView switchItem2;

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_friends_setting;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        // The extra must be present, because addData dereferences mChatInfo on every resume.
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("content");
        loadingDialog = new LoadingDialog(this);
        loadingDialog.getTvTitle().setText("请求数据中");
    }

    @Override
    protected void onResume() {
        super.onResume();
        addData();
    }

    private void addData() {
        //更新备注
        TIMFriend timFriend = TIMFriendshipManager.getInstance().queryFriend(mChatInfo.getId());
        if (timFriend != null) {
            textNameShow.setText(timFriend.getRemark());
        }


        //修改头像：
        userIdList = new ArrayList<>();
        userIdList.add(mChatInfo.getId());
        TIMFriendshipManager.getInstance().getUsersProfile(userIdList, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                MyLogin.e("IM", "onError i=" + i + ",s=" + s);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                MyLogin.e("IM", "会话列表长度+" + timUserProfiles.size());
                // Only one id is requested, so the first profile is the partner's.
                String mPhotoUrl = timUserProfiles.get(0).getFaceUrl();
                String mProfileNickName = timUserProfiles.get(0).getNickName();
                // The nickname is used only when there is no friend record or its remark is empty,
                // so a remark always wins.
                if (timFriend == null || TextUtils.isEmpty(timFriend.getRemark())) {
                    textNameShow.setText(mProfileNickName);
                }

                // The avatar is loaded in both cases, whatever name is shown.
                DataUtils.MyGlide(mContext, icon, mPhotoUrl, 2);
            }
        });

        //1.查询人和人的关系；
        TIMFriendCheckInfo info = new TIMFriendCheckInfo();
        info.setUsers(userIdList);
        TIMFriendshipManager.getInstance().checkFriends(info, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
            @Override
            public void onError(int i, String s) {
                MyLogin.e("IM", "checkFriends,onError i=" + i + ",s=" + s);
            }

            @Override
            public void onSuccess(List<TIMCheckFriendResult> timCheckFriendResults) {
                for (int i = 0; i < timCheckFriendResults.size(); i++) {
                    TIMCheckFriendResult result = timCheckFriendResults.get(i);
                    MyLogin.e("IM", "checkFriends,getIdentifier=" + result.getIdentifier() + "\n" +
                            "getResultInfo=" + result.getResultInfo() + "\n" +
                            "getResultType=" + result.getResultType());
                    // A result type of 0 sets isBlack, 1 clears it, and any other value leaves the
                    // previous flag; the icons are then set from the flag.
                    if (result.getResultType() == 0) {
                        isBlack = true;
                    } else if (1 == result.getResultType()) {
                        isBlack = false;
                    }
                    if (isBlack) {
                        switchItem1.setVisibility(View.GONE);
                        switchItem2.setVisibility(View.VISIBLE);
                    } else {
                        switchItem1.setVisibility(View.VISIBLE);
                        switchItem2.setVisibility(View.GONE);
                    }
                }
            }
        });
        //对照接口根据imid查询信息接口，获取名字、年龄、籍贯、学历、个人标签
        MyLogin.e(TAG, "imid:" + mChatInfo.getId());
        OkHttpUtils.post().url(Cofig.url("im/get_info"))
                .addParams("token", MovieUtils.gettk())
                .addParams("imid", mChatInfo.getId())
                .build().execute(new MyCallBack3(mContext, false, true) {
            @Override
            protected void myResponse(BaseBean bean, int id) {

                // The response counts as successful only when the bean reports success and its
                // code is the string "200"; otherwise its message is toasted.
                if (bean.isSuccess() && "200".equals(bean.getCode())) {
                    JSONObject object = JSON.parseObject(bean.getData());
                    // The fields sit in a nested "data" object inside the bean's data.
                    object = object.getJSONObject("data");
                    textName.setText(object.getString("name"));
                    StringBuffer buff = new StringBuffer();
                    // Each non-empty field is appended with a trailing separator, and the last
                    // character is cut off afterwards.
                    if (!TextUtils.isEmpty(object.getString("age"))) {
                        buff.append(object.getString("age") + "岁丨");
                    }
                    if (!TextUtils.isEmpty(object.getString("native_place"))) {
                        buff.append(object.getString("native_place") + "|");
                    }
                    if (!TextUtils.isEmpty(object.getString("education"))) {
                        buff.append(object.getString("education") + "|");
                    }
                    if (buff.toString().length() > 0) {
                        // With age "25", place "X" and no education, the buffer is "25岁丨X|" and
                        // this yields "25岁丨X"; with only an age it yields "25岁", since the age
                        // separator "丨" is the character removed.
                        String add = buff.substring(0, buff.toString().length() - 1);
                        textAddress.setText(add);
                        textAddress.setVisibility(View.VISIBLE);
                    } else {
                        textAddress.setVisibility(View.GONE);
                    }
                    textJob.setText(object.getString("lable"));
                } else {
                    ToastUtils.show(bean.getMsg());
                }

            }

            @Override
            public void myError(Call call, Exception e, int id) {

                // Any request failure shows a toast asking to connect to the network, and the
                // exception is logged.
                ToastUtils.show("请链接网络");
                MyLogin.e(TAG, "im根据imid查找信息接口异常" + e.toString());
            }
        });
    }

    @OnClick({R.id.tv_zc, R.id.relative_item1, R.id.relative_item3, R.id.relative})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_item3:
                // The partner id is passed to the complaint flow through preferences rather than
                // the intent; only the type "2" travels as an extra.
                PreferencesManager.getInstance().putString("complain_id", mChatInfo.getId());

                Intent intent3 = new Intent(mContext, ActivityTSLB.class);
                intent3.putExtra("type", "2");
                startActivity(intent3);

                break;
            case R.id.relative_item1:
                Intent intent = new Intent(mContext, UpDataInputActivity.class);
                // The editor gets the name currently displayed, which is either the remark or the
                // nickname fallback.
                intent.putExtra("name", textNameShow.getText().toString());
                intent.putExtra("type", "friends");
                intent.putExtra("id", mChatInfo.getId());
                startActivity(intent);
                break;
            case R.id.relative:
                // Ignores the tap while an earlier blacklist request is still pending.
                if (isBlackUsed) {
                    isBlackUsed = false;
                    if (isBlack) {
                        // The flag is flipped before the request and restored in onError, while
                        // the icons change only on success.
                        isBlack = false;
                        TIMFriendshipManager.getInstance().deleteBlackList(userIdList, new TIMValueCallBack<List<TIMFriendResult>>() {
                            @Override
                            public void onError(int i, String s) {
                                MyLogin.e("IM", "deleteBlackList,onError i=" + i + ",s=" + s);
                                isBlack = true;
                                isBlackUsed = true;
                            }

                            @Override
                            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                                isBlackUsed = true;
                                isBlack = false;
                                switchItem1.setVisibility(View.VISIBLE);
                                switchItem2.setVisibility(View.GONE);
                                // After a successful removal from the blacklist, a friend request
                                // is sent to the same id; its result is only logged.
                                TIMFriendshipManager.getInstance().addFriend(new TIMFriendRequest(mChatInfo.getId()), new TIMValueCallBack<TIMFriendResult>() {
                                    @Override
                                    public void onError(int i, String s) {
                                        MyLogin.e("IM", "addFriend,onError i=" + i + ",s=" + s);
                                    }

                                    @Override
                                    public void onSuccess(TIMFriendResult timFriendResult) {
                                        MyLogin.e("IM", "timFriendResult:" + "Identifier=" + timFriendResult.getIdentifier() + "\n" +
                                                " ResultInfo=" + timFriendResult.getResultInfo() + "\n" +
                                                " ResultCode=" + timFriendResult.getResultCode());
                                    }
                                });
                            }
                        });
                        //将好友移除黑名单
                    } else {
                        // Adding to the blacklist leaves isBlack unchanged until success, and on
                        // error only the busy flag is reset.
                        TIMFriendshipManager.getInstance().addBlackList(userIdList, new TIMValueCallBack<List<TIMFriendResult>>() {
                            @Override
                            public void onError(int i, String s) {
                                MyLogin.e("IM", "addBlackList,onError i=" + i + ",s=" + s);
                                isBlackUsed = true;
                            }

                            @Override
                            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                                isBlackUsed = true;
                                //删除与该好友的会话
                                TIMManager.getInstance().deleteConversation(TIMConversationType.C2C, mChatInfo.getId());
                                isBlack = true;
                                switchItem1.setVisibility(View.GONE);
                                switchItem2.setVisibility(View.VISIBLE);
                            }
                        });
                        //将该好友移到黑名单
                    }
                }
                break;
            case R.id.tv_zc:
                // The loading dialog stays up until one of the two callbacks dismisses it.
                loadingDialog.show();
                TIMFriendshipManager.getInstance().deleteFriends(userIdList, 1, new TIMValueCallBack<List<TIMFriendResult>>() {
                    @Override
                    public void onError(int i, String s) {
                        MyLogin.e("IM", "deleteFriends,onError i=" + i + ",s=" + s);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(List<TIMFriendResult> timFriendResults) {
                        MyLogin.e("IM", "删除成功");
                        // A successful delete also removes the C2C conversation, but the screen
                        // stays open and its views are not updated.
                        TIMManager.getInstance().deleteConversation(TIMConversationType.C2C, mChatInfo.getId());
                        loadingDialog.dismiss();
                    }
                });
                break;
        }

    }

    @Override
    protected void initData() {

    }
}
