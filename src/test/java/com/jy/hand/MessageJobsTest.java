/*
 * Drives the messages tab and the screens it leads to as logged-in users, and checks both what the
 * screens show and what the backend stores. Each test logs in with loginAs and launches
 * MainActivity. It then moves through taps and follow or next calls, and uses waitFor for
 * asynchronous results before asserting. The notice test switches users partway: user 1 acts first
 * so that user 2 can read and answer the notices this creates. Stored rows are read back through
 * backend.where and backend.table.
 */
package com.jy.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.jy.hand.activity.BrowserActivity;
import com.jy.hand.activity.chat.chat.ChatActivity;
import com.jy.hand.activity.homepage.DynamicDetailsActivity;
import com.jy.hand.activity.index.ActivityTSLB;
import com.jy.hand.activity.message.ActivityHFPL;
import com.jy.hand.activity.message.ActivityTZ;
import com.jy.hand.activity.message.LikeMeListActivity;
import com.jy.hand.activity.message.RichTextActivity;
import com.jy.hand.activity.message.SystemMessagesActivity;
import com.jy.hand.activity.message.VisitorListActivity;
import com.jy.hand.activity.usersetting.FriendsSettingActivity;
import com.jy.hand.activity.usersetting.UpDataInputActivity;
import com.jy.hand.activity.wode.BlackListActivity;
import com.jy.hand.activity.wode.LikeListActivity;
import com.jy.hand.activity.wode.MemberCenterActivity;
import com.jy.hand.activity.wode.MyMatchmakerActivity;
import com.jy.hand.activity.wode.SettingActivity;
import com.jy.hand.fragment.FragmentMS;
import com.jy.hand.fragment.FragmentQZ;
import com.jy.hand.fragment.FragmentWD;
import com.jy.hand.tools.PreferencesManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 18-20: the messages tab and what it opens, who likes me / people I like, chat and friend settings. */
public class MessageJobsTest extends AppHarness {

    /** Main as the given user, on the messages tab. */
    private MainActivity messagesTab(String phone) {
        // Login comes before launch so MainActivity starts with this user's session; rb_sy is the
        // button these tests use to reach FragmentMS.
        loginAs(phone);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_sy);
        return main;
    }

    /**
     * Message rows of one user with type 4, the kind the notice test counts. The id is compared as
     * a string, so passing an int such as 2 matches a stored user_id of 2.
     */
    private List<JSONObject> notices(Object userId) {
        return backend.where("message", m -> String.valueOf(userId).equals(m.getString("user_id")) && m.getIntValue("type") == 4);
    }

    @Test
    public void job18_messagesTabOpensSystemMessagesAndVisitors_noConversationsWithoutTheImService() {
        // User 2 is the matchmaker account of the notice test; the assertions below expect two
        // system messages and one visitor for her.
        MainActivity main = messagesTab("13800000002");
        View ms = fragment(main, FragmentMS.class).getView();
        // the IM service is not running here: the conversation list stays empty and says so
        assertTrue(shown(ms), shown(ms).contains("暂无聊天"));

        // SystemMessagesActivity loads its list after a request, so the test waits for exactly two
        // rows rather than reading the adapter at once.
        tap(ms.findViewById(R.id.text_system));
        SystemMessagesActivity system = follow(main, SystemMessagesActivity.class);
        RecyclerView messages = system.findViewById(R.id.recycle);
        waitFor("the system messages", () -> messages.getAdapter().getItemCount() == 2);
        assertTrue(shown(row(messages, 0)).contains("如何完善资料"));
        // The first message's row opens BrowserActivity, and the WebView's last loaded URL must be
        // files/help1.html under the backend base.
        row(messages, 0).performClick();
        BrowserActivity page = follow(system, BrowserActivity.class);
        assertEquals(backend.base() + "files/help1.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The second row opens RichTextActivity instead, whose text also arrives asynchronously.
        row(messages, 1).performClick();
        RichTextActivity text = follow(system, RichTextActivity.class);
        waitFor("the message's text", () -> shown(text).contains("欢迎来到这里"));

        // The tab's view is still used after the system screens, so the visitor list is opened
        // from the same fragment instance.
        tap(ms.findViewById(R.id.text_visitor));
        VisitorListActivity visitors = follow(main, VisitorListActivity.class);
        RecyclerView people = visitors.findViewById(R.id.recycle);
        waitFor("the visitors", () -> people.getAdapter().getItemCount() == 1);
        assertTrue(shown(row(people, 0)).contains("李明"));
    }

    @Test
    public void job18_aPraiseAndACommentAreTheAuthorsNotices_herReplyIsHisNotice() {
        // user 1 praises and comments on the matchmaker's dynamic
        loginAs("13800000001");
        // rb_wddd switches Main to the circle feed (FragmentQZ), which loads two dynamics; row 0
        // is user 2's.
        MainActivity circle = launch(MainActivity.class);
        click(circle, R.id.rb_wddd);
        RecyclerView feed = fragment(circle, FragmentQZ.class).getView().findViewById(R.id.recyclerView);
        waitFor("the feed", () -> feed.getAdapter().getItemCount() == 2);
        // Praising row 0 adds one type-4 message for user 2, so the wait watches the backend
        // rather than the screen.
        tap(row(feed, 0).findViewById(R.id.tv_dz));
        waitFor("the praise", () -> notices(2).size() == 1);
        // Tapping the row's text opens the dynamic's details, where the comment is typed and sent;
        // after it, user 2 holds two notices.
        tap(row(feed, 0).findViewById(R.id.etv));
        DynamicDetailsActivity detail = follow(circle, DynamicDetailsActivity.class);
        waitFor("the dynamic", () -> shown(detail).contains("今天又促成一对有情人"));
        type(detail, R.id.et_xpl, "想认识一下");
        tap(detail.findViewById(R.id.tv_fb));
        waitFor("the comment", () -> notices(2).size() == 2);

        // the matchmaker reads user 1's praise and comment, and replies to the comment
        MainActivity me = messagesTab("13800000002");
        // With user 2 logged in, text_tz on her messages tab opens her notice list in ActivityTZ.
        tap(fragment(me, FragmentMS.class).getView().findViewById(R.id.text_tz));
        ActivityTZ hers = follow(me, ActivityTZ.class);
        RecyclerView list = hers.findViewById(R.id.recyclerView);
        // The assertions rely on the comment being row 0 and the praise row 1.
        waitFor("her notices", () -> list.getAdapter().getItemCount() == 2);
        String comment = shown(row(list, 0));
        assertTrue(comment, comment.contains("李明") && comment.contains("评论你：想认识一下"));
        assertTrue(shown(row(list, 1)), shown(row(list, 1)).contains("赞了你的动态"));
        // tv_hf on the comment row opens ActivityHFPL. The title action sends the reply, and the
        // screen finishing is what marks the reply as done.
        row(list, 0).findViewById(R.id.tv_hf).performClick();
        ActivityHFPL reply = follow(hers, ActivityHFPL.class);
        type(reply, R.id.et_input, "你好呀");
        titleAction(reply).performClick();
        waitFor("the reply", () -> reply.isFinishing());
        // The reply is stored as a type-4 notice of user 1, his only one, with the reply text as
        // its content.
        List<JSONObject> his = notices(1);
        assertEquals(1, his.size());
        assertEquals("你好呀", his.get(0).getString("content"));
    }

    @Test
    public void job19_whoLikesMeIsLockedForANonMemberAndOpensTheMemberCentre_peopleILikeAreListed() {
        // User 2 is not a member, so the list of who likes her is shown with the lock view
        // visible.
        MainActivity main = messagesTab("13800000002");
        tap(fragment(main, FragmentMS.class).getView().findViewById(R.id.text_like_me));
        LikeMeListActivity likeMe = follow(main, LikeMeListActivity.class);
        RecyclerView people = likeMe.findViewById(R.id.recycle);
        waitFor("who likes her", () -> people.getAdapter().getItemCount() == 1);
        assertTrue(shown(row(people, 0)).contains("李明"));
        assertEquals(View.VISIBLE, likeMe.findViewById(R.id.lock).getVisibility());
        settle(); // the button hands on her user/get_info reply
        // Once her info has arrived, tv_sub sends her to MemberCenterActivity.
        likeMe.findViewById(R.id.tv_sub).performClick();
        follow(likeMe, MemberCenterActivity.class);

        // User 1's own likes, reached from the profile tab (rb_wd), show with the lock view GONE.
        loginAs("13800000001");
        MainActivity mine = launch(MainActivity.class);
        click(mine, R.id.rb_wd);
        tap(fragment(mine, FragmentWD.class).getView().findViewById(R.id.linear_like));
        LikeListActivity likes = follow(mine, LikeListActivity.class);
        RecyclerView liked = likes.findViewById(R.id.recycle);
        waitFor("whom he likes", () -> liked.getAdapter().getItemCount() == 1);
        assertTrue(shown(row(liked, 0)).contains("王红娘"));
        assertEquals(View.GONE, likes.findViewById(R.id.lock).getVisibility());
    }

    @Test
    public void job20_chatWithMyMatchmakerAndHerFriendSettingsStayUsableWithoutTheImService() {
        // User 3 is the account whose matchmaker is user 2; the matchmaker screen is reached from
        // the profile tab's linear_girls.
        loginAs("13800000003");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_wd);
        tap(fragment(main, FragmentWD.class).getView().findViewById(R.id.linear_girls));
        MyMatchmakerActivity red = next(main, MyMatchmakerActivity.class);
        waitFor("her matchmaker", () -> shown(red).contains("王红娘"));
        // relative_bottom1 opens the chat, whose title shows the matchmaker's name with a role
        // suffix.
        tap(red.findViewById(R.id.relative_bottom1));
        ChatActivity chat = follow(red, ChatActivity.class);
        assertTrue(shown(chat), shown(chat).contains("王红娘（红娘）"));
        type(chat, R.id.et_input, "你好");
        // With no IM service, sending fails with a toast and the typed text stays in the input.
        chat.findViewById(R.id.tv_send).performClick();
        idle();
        assertTrue(lastToast(), lastToast().startsWith("发送失败"));
        assertEquals("你好", text(chat, R.id.et_input));

        // The chat's title action opens the partner's friend settings, whose details load from the
        // backend.
        titleAction(chat).performClick();
        FriendsSettingActivity friend = follow(chat, FriendsSettingActivity.class);
        waitFor("her details", () -> "王红娘".equals(text(friend, R.id.text_name)));
        assertTrue(shown(friend), shown(friend).contains("岁丨浙江省-杭州市-西湖区|本科"));

        // relative_item1 edits the remark through UpDataInputActivity, titled for that edit.
        friend.findViewById(R.id.relative_item1).performClick();
        UpDataInputActivity remark = follow(friend, UpDataInputActivity.class);
        assertTrue(shown(remark).contains("修改备注"));
        type(remark, R.id.edit_find, "王老师");
        tap(remark.findViewById(R.id.tv_zc));
        // not logged in to IM: a signature is fetched for a login, which fails, and the screen stays
        waitFor("the IM login's failure", () -> lastToast().startsWith("登录失败"));
        assertFalse(remark.isFinishing());

        // Tapping relative shows switch_item1. tv_zc is then expected to leave the latest dialog
        // closed.
        friend.findViewById(R.id.relative).performClick();
        idle();
        assertEquals(View.VISIBLE, friend.findViewById(R.id.switch_item1).getVisibility());
        friend.findViewById(R.id.tv_zc).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // relative_item3 opens the report screen, with complain_id stored as the partner's IM id
        // (Q2), unlike the numeric id the video report stores.
        friend.findViewById(R.id.relative_item3).performClick();
        follow(friend, ActivityTSLB.class);
        assertEquals("Q2", PreferencesManager.getInstance().getString("complain_id"));

        // Back on Main, the blacklist reached through settings is expected to be empty in this
        // run.
        click(main, R.id.rb_wd);
        tap(fragment(main, FragmentWD.class).getView().findViewById(R.id.linear_setting));
        SettingActivity settings = follow(main, SettingActivity.class);
        tap(settings.findViewById(R.id.linear_blacklist));
        BlackListActivity blacklist = follow(settings, BlackListActivity.class);
        // The list is read only after idling, so any pending load has run first.
        idle();
        assertEquals(0, ((RecyclerView) blacklist.findViewById(R.id.recycle)).getAdapter().getItemCount());
    }
}
