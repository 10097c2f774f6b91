/*
 * Displays and sends the messages of one IM conversation. initView reads the extras and sets up
 * the title, the settings link and a bottom-anchored list. initData continues only if the SDK is
 * initialised: it gets the conversation, registers messageListener, loads the last HISTORY_COUNT
 * messages and marks them read. mConversation is the shared switch. While it is null no listener
 * is registered and sending is refused, which is why onDestroy checks it before removing the
 * listener. summary turns a message into its display text for the list bubbles.
 */
package com.jy.hand.activity.chat.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.activity.usersetting.FriendsSettingActivity;
import com.jy.hand.commom.BaseQuickAdapter;
import com.jy.hand.commom.BaseViewHolder;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.DateUtils;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.tools.RxActivityTool;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.vondear.rxui.view.RxTitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天: the conversation with one user ("chatInfo" extra; "red" is "1" when that user is a
 * matchmaker). Messages go through the IM SDK: the history is loaded once, new messages of this
 * peer are appended as they come, and text is sent as a TIMTextElem. While the SDK is not started
 * the list stays empty and sending reports the failure.
 */
public class ChatActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.et_input)
    EditText etInput;

    /**
     * How many earlier messages are loaded when the chat opens.
     */
    private static final int HISTORY_COUNT = 20;

    /**
     * Its id is the conversation's peer and also the filter for incoming messages.
     */
    private ChatInfo mChatInfo;
    /**
     * Only the value "1" changes anything, by adding the 红娘 suffix to the title.
     */
    private String red;
    /**
     * Null while the IM SDK is not started.
     */
    private TIMConversation mConversation;
    private ChatMessageAdapter adapter;
    private String TAG = "ChatActivity";

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        red = getIntent().getStringExtra("red");
        // The title falls back to the id when the chat name is empty. For example, a nameless chat
        // with id "u1" shows "u1", or "u1（红娘）" when red is "1".
        String name = TextUtils.isEmpty(mChatInfo.getChatName()) ? mChatInfo.getId() : mChatInfo.getChatName();
        rxTitle.setTitle("1".equals(red) ? name + "（红娘）" : name);
        rxTitle.setRightText("设置");
        rxTitle.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FriendsSettingActivity.class);
                // The whole ChatInfo goes to the settings screen under "content".
                intent.putExtra("content", mChatInfo);
                startActivity(intent);
            }
        });

        adapter = new ChatMessageAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short history at the bottom, next to the input, as a chat
        // view does.
        layoutManager.setStackFromEnd(true);
        recycle.setLayoutManager(layoutManager);
        recycle.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Returning here leaves mConversation null and registers no listener; onViewClicked and
        // onDestroy both rely on that.
        if (!TIMManager.getInstance().isInited()) {
            MyLogin.e(TAG, "IM未初始化，id=" + mChatInfo.getId());
            return;
        }
        mConversation = TIMManager.getInstance().getConversation(mChatInfo.getType(), mChatInfo.getId());
        // The listener is registered only once the conversation exists, matching the condition
        // onDestroy uses to remove it.
        TIMManager.getInstance().addMessageListener(messageListener);
        // The SDK gives the newest first; the list shows them oldest first.
        mConversation.getMessage(HISTORY_COUNT, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                MyLogin.e(TAG, "获取聊天记录失败 code=" + code + ",desc=" + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                // The SDK's list is copied before reversing, so only the copy is reordered; [m3,
                // m2, m1] becomes [m1, m2, m3].
                List<TIMMessage> list = new ArrayList<>(timMessages);
                Collections.reverse(list);
                adapter.setNewData(list);
                scrollToEnd();
            }
        });
        // Called straight after the history request without waiting for it; null as the message
        // asks the SDK to mark the conversation read up to its latest message.
        setRead();
    }

    /**
     * Appends the new messages of this conversation; the others are left to the messages tab.
     */
    private final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            // The flag makes one batch cause a single refresh, scroll and read mark, however many
            // of its messages match.
            boolean added = false;
            for (TIMMessage message : list) {
                TIMConversation conversation = message.getConversation();
                // Matching is by peer id alone; a message with no conversation is skipped.
                if (conversation != null && mChatInfo.getId().equals(conversation.getPeer())) {
                    adapter.getData().add(message);
                    added = true;
                }
            }
            if (added) {
                adapter.notifyDataSetChanged();
                scrollToEnd();
                setRead();
            }
            // Returning false lets other registered listeners, such as the messages tab, still
            // receive the batch.
            return false;
        }
    };

    private void setRead() {
        // Needs mConversation set; both callers run only after initData has assigned it.
        mConversation.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                MyLogin.e(TAG, "设置已读失败 code=" + code + ",desc=" + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked(View view) {
        // Text is trimmed, so input of only spaces counts as empty.
        final String text = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("请输入内容");
            return;
        }
        if (mConversation == null) {
            ToastUtils.show("发送失败：聊天服务未启动");
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // The message is added to the list only after the server accepts it, in onSuccess; nothing
        // is shown while it is pending.
        mConversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(final int code, final String desc) {
                MyLogin.e(TAG, "发送消息失败 code=" + code + ",desc=" + desc);
                // Not assumed to arrive on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("发送失败：" + desc);
                    }
                });
            }

            @Override
            public void onSuccess(final TIMMessage timMessage) {
                // The list and the input are views, so they are touched only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The input is cleared only on success, so after a failure the text stays
                        // ready to resend.
                        etInput.setText("");
                        adapter.getData().add(timMessage);
                        adapter.notifyDataSetChanged();
                        scrollToEnd();
                    }
                });
            }
        });
    }

    private void scrollToEnd() {
        // The guard stops a scroll to position -1 when the list is empty.
        if (adapter.getItemCount() > 0) {
            recycle.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * The text a message shows: the text of its text elements, or a mark for the other kinds,
     * e.g. "[图片]". Also the last-message line of the conversation list.
     */
    public static String summary(TIMMessage message) {
        // Elements are joined in order with no separator; a text "hi" followed by an image gives
        // "hi[图片]", and a message with no elements gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem == null) {
                continue;
            }
            TIMElemType type = elem.getType();
            if (type == TIMElemType.Text) {
                builder.append(((TIMTextElem) elem).getText());
            } else if (type == TIMElemType.Image) {
                builder.append("[图片]");
            } else if (type == TIMElemType.Sound) {
                builder.append("[语音]");
            } else if (type == TIMElemType.Video) {
                builder.append("[视频]");
            } else if (type == TIMElemType.Face) {
                builder.append("[表情]");
            } else if (type == TIMElemType.File) {
                builder.append("[文件]");
            } else if (type == TIMElemType.Location) {
                builder.append("[位置]");
            } else {
                // Any element type not listed above shows as "[消息]".
                builder.append("[消息]");
            }
        }
        return builder.toString();
    }

    @Override
    protected void onDestroy() {
        // Same condition as registration: without a conversation no listener was added.
        if (mConversation != null) {
            TIMManager.getInstance().removeMessageListener(messageListener);
        }
        super.onDestroy();
    }

    /**
     * One bubble per message: the peer's on the left, one's own on the right, with its time.
     */
    static class ChatMessageAdapter extends BaseQuickAdapter<TIMMessage, BaseViewHolder> {

        ChatMessageAdapter() {
            super(R.layout.item_chat_message);
        }

        @Override
        protected void convert(BaseViewHolder holder, TIMMessage item) {
            String text = summary(item);
            // isSelf picks the side. Both text views get the same text, and only the visibility
            // chooses which one shows.
            boolean self = item.isSelf();
            // The message timestamp is passed as a string to DateUtils.showTime2 for the time
            // label.
            holder.setText(R.id.text_time, DateUtils.showTime2(String.valueOf(item.timestamp())))
                    .setText(R.id.text_left, text)
                    .setText(R.id.text_right, text);
            // Both visibilities are set on each bind because holders are reused for messages from
            // either side.
            holder.getView(R.id.text_left).setVisibility(self ? View.GONE : View.VISIBLE);
            holder.getView(R.id.text_right).setVisibility(self ? View.VISIBLE : View.GONE);
        }
    }
}
