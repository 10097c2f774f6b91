/*
 * Shows the messages tab. Its list is a fresh snapshot of the IM SDK's conversations, built by
 * loadConversations and handed whole to the adapter each time. The reads come from tab visibility,
 * onResume, pull-to-refresh and new incoming messages. The SDK message listener lives from
 * initEvent to onDestroyView. Every path is gated on the login token from MovieUtils.gettk: an
 * empty token means logged out.
 */
package com.jy.hand.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jianyun.baselibrary.helper.DoubleClickHelper;
import com.jianyun.baselibrary.helper.MMKVManager;
import com.jy.hand.R;
import com.jy.hand.activity.chat.chat.ChatActivity;
import com.jy.hand.activity.login.LoginCodeActivity;
import com.jy.hand.activity.message.ActivityTZ;
import com.jy.hand.activity.message.LikeMeListActivity;
import com.jy.hand.activity.message.SystemMessagesActivity;
import com.jy.hand.activity.message.VisitorListActivity;
import com.jy.hand.adapter.MessageItem1Adapter;
import com.jy.hand.bean.Message1;
import com.jy.hand.commom.BaseLazyLoadFragment;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.net.MovieUtils;
import com.jy.hand.tools.DataView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages tab: entries to the interaction notices, system messages, visitors and who likes me,
 * and the one-to-one conversations of the IM SDK, each opening its chat. The conversations are
 * read again whenever the tab is shown or a message arrives; while the SDK is not started the
 * list is empty.
 */
public class FragmentMS extends BaseLazyLoadFragment {

    @BindView(R.id.taber)
    LinearLayout mTaber;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MessageItem1Adapter mAdapter;
    private String TAG = "FragmentMS";

    @Override
    protected int setView() {
        return R.layout.fragment_ms;
    }

    @Override
    protected void initEvent(View view) {
        // Status bar spacer, as on the other tabs: MMKV "tabler" in pixels, 135 by default.
        ViewGroup.LayoutParams layoutParams = mTaber.getLayoutParams();
        // Setting the params again is what makes the new height take effect, since changing the
        // height field alone does not relayout the view.
        layoutParams.height = MMKVManager.getInstance().getInt("tabler", 135);
        mTaber.setLayoutParams(layoutParams);

        // The adapter starts with no rows; loadConversations fills it through setNewData.
        mAdapter = new MessageItem1Adapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's identifier is the conversation peer, so the chat opens the same
                // one-to-one conversation the row was built from.
                Message1 message = mAdapter.getItem(position);
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId(message.getIdentifier());
                chatInfo.setChatName(message.getName());
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.putExtra("red", "0");
                startActivity(intent);
            }
        });

        // Load more is off because each read already returns the full conversation list.
        smart.setEnableLoadMore(false);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // loadConversations reads synchronously, so the refresh can be finished right
                // after it.
                loadConversations();
                smart.finishRefresh();
            }
        });
        // Added on each view creation and removed in onDestroyView, so one view holds one
        // registration.
        TIMManager.getInstance().addMessageListener(messageListener);
    }

    /**
     * Nothing extra: the list is read on every show, in onFragmentVisibleChange.
     */
    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Hiding the tab leaves the last list in place; only showing it reads again.
        if (isVisible) {
            loadConversations();
        }
    }

    /**
     * Coming back from a chat shows the tab again without a visibility change.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The visibility check keeps a hidden tab from reading. The adapter check skips the read
        // until initEvent has built the list.
        if (getUserVisibleHint() && mAdapter != null) {
            loadConversations();
        }
    }

    private final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            // Any new message reloads the whole list rather than updating one row.
            if (mAdapter != null) {
                loadConversations();
            }
            // Returning false leaves the messages for other listeners registered with the SDK.
            return false;
        }
    };

    /**
     * One row per one-to-one conversation: the peer's id (the adapter puts the remark or nickname
     * and the face in), the last message, its time and the unread count. Logged out, or with the
     * SDK not started, the list is empty.
     */
    private void loadConversations() {
        // A new list each time, so rows for removed conversations disappear instead of piling up.
        List<Message1> data = new ArrayList<>();
        // With an empty token the SDK is not asked at all; conversations stays null and the list
        // ends up empty.
        List<TIMConversation> conversations = TextUtils.isEmpty(MovieUtils.gettk()) ? null
                : TIMManager.getInstance().getConversationList();
        if (conversations != null) {
            for (TIMConversation conversation : conversations) {
                // Group and other non-C2C conversations get no row.
                if (conversation.getType() != TIMConversationType.C2C) {
                    continue;
                }
                Message1 message = new Message1();
                message.setIdentifier(conversation.getPeer());
                message.setName(conversation.getPeer());
                TIMMessage last = conversation.getLastMsg();
                // A conversation with no last message gets empty summary and time text instead of
                // null.
                message.setCount(last == null ? "" : ChatActivity.summary(last));
                message.setTime(last == null ? "" : String.valueOf(last.timestamp()));
                // The unread count goes in as text, e.g. 3 becomes "3" and none becomes "0".
                message.setNumber(String.valueOf(conversation.getUnreadMessageNum()));
                data.add(message);
            }
        } else {
            MyLogin.e(TAG, "会话列表不可用");
        }
        mAdapter.setNewData(data);
        // The empty view is set only when there are no rows.
        if (data.isEmpty()) {
            mAdapter.setEmptyView(DataView.Empty(mContext, "暂无聊天"));
        }
    }

    @OnClick({R.id.text_tz, R.id.text_system, R.id.text_visitor, R.id.text_like_me})
    public void onViewClicked(View view) {
        // A second tap within the helper's double-click window is dropped, so one tap opens one
        // screen.
        if (DoubleClickHelper.isOnDoubleClick()) {
            return;
        }
        // Logged out, all four entries open the login screen instead.
        if (TextUtils.isEmpty(MovieUtils.gettk())) {
            mContext.startActivity(new Intent(mContext, LoginCodeActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.text_tz:
                startActivity(new Intent(mContext, ActivityTZ.class));
                break;
            case R.id.text_system:
                startActivity(new Intent(mContext, SystemMessagesActivity.class));
                break;
            case R.id.text_visitor:
                startActivity(new Intent(mContext, VisitorListActivity.class));
                break;
            case R.id.text_like_me:
                startActivity(new Intent(mContext, LikeMeListActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before the view is torn down, so incoming messages no longer reload a list that
        // has no view.
        TIMManager.getInstance().removeMessageListener(messageListener);
        super.onDestroyView();
    }
}
