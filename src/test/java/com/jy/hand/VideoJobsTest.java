/*
 * Tests the video features through the feed screen PlayVideoActivity and the screens reached from
 * it or from MainActivity, as logged-in users, asserting on both views and backend tables. Feed
 * pages are found through the helpers pager and page. A feed tab's fragment holds a
 * VerticalViewPager, and each laid-out child carries a TiktokAdapter.ViewHolder in its tag
 * together with its video position. Some steps use reflection, on SwipeRefreshLayout's refresh
 * listener and on FBVideoActivity's videoid, to trigger or observe what the screens give no handle
 * to. The city picker's list is found by walking its dialog's view tree.
 */
package com.jy.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.jy.hand.activity.HomePageActivity;
import com.jy.hand.activity.a11.PlayVideoActivity;
import com.jy.hand.activity.a11.adapter.TiktokAdapter;
import com.jy.hand.activity.chat.chat.ChatActivity;
import com.jy.hand.activity.homepage.DynamicActivity;
import com.jy.hand.activity.homepage.VideoActivity;
import com.jy.hand.activity.homepage.VideoListActivity;
import com.jy.hand.activity.index.ActivityTSLB;
import com.jy.hand.activity.index.ComplainSubmitSuccessActivity;
import com.jy.hand.activity.index.ScreenActivity;
import com.jy.hand.activity.index.ScreenResultActivity;
import com.jy.hand.activity.issue.FBVideoActivity;
import com.jy.hand.fragment.a11.FragmentSY_SPDQ_New;
import com.jy.hand.fragment.a11.FragmentSY_SPGZ_New;
import com.jy.hand.fragment.a11.FragmentSY_SPTJ_New;
import com.jy.hand.tools.PreferencesManager;
import com.jy.hand.view.dialog.InitYinsi3Dialog;
import com.jy.hand.view.dialog.ShowDialogHFPLFirst;
import com.jy.hand.view.dialog.ShowDialogHFPLSecond;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.yc.pagerlib.pager.VerticalViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Jobs 12-17: the video feeds, video comments, posting a video, a user's videos, the partner search, a profile. */
public class VideoJobsTest extends AppHarness {

    /** Job 12 (and: praising twice takes the praise back; a followed user's videos are in following). */
    @Test
    public void job12_feedsShowRecommendedFollowingAndCityVideos_praiseFollowAndChat() throws Exception {
        // User 3's recommended feed holds two videos, and the first is user 2's.
        loginAs("13800000003");
        PlayVideoActivity play = openFeeds();
        VerticalViewPager recommended = pager(play, FragmentSY_SPTJ_New.class);
        waitFor("the recommended videos", () -> recommended.getAdapter().getCount() == 2);
        assertEquals("王红娘", page(recommended, 0).tv_name.getText().toString());
        // pulled to refresh, the feed is laid out again before the reloaded list arrives
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout swipe = fragment(play, FragmentSY_SPTJ_New.class).getView().findViewById(R.id.swipeLayout);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idleFor(100);
        // Measuring at 1080x1920 lays the pager out again before the reload returns; the wait then
        // checks that two videos still come back.
        recommended.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        waitFor("the recommended videos again", () -> recommended.getAdapter().getCount() == 2);

        // Praise toggles. The first tap takes the count from 0 to 1 and adds one video_praise row;
        // the second takes it back to 0 and empties the table.
        page(recommended, 0).tv_dz.performClick();
        waitFor("the praise", () -> "1".equals(page(recommended, 0).tv_dz.getText().toString()));
        assertEquals(1, backend.table("video_praise").size());
        page(recommended, 0).tv_dz.performClick();
        waitFor("the praise taken back", () -> "0".equals(page(recommended, 0).tv_dz.getText().toString()));
        assertTrue(backend.table("video_praise").isEmpty());

        // Following hides tv_gz and stores a like row from user 3 to user 2; the following tab
        // (tab_item3) then lists that user's one video.
        page(recommended, 0).tv_gz.performClick();
        waitFor("the follow", () -> page(recommended, 0).tv_gz.getVisibility() == View.GONE);
        assertEquals(1, backend.where("like", l -> l.getIntValue("user_id") == 3 && l.getIntValue("like_user_id") == 2).size());
        click(play, R.id.tab_item3);
        VerticalViewPager following = pager(play, FragmentSY_SPGZ_New.class);
        waitFor("the followed user's videos", () -> following.getAdapter().getCount() == 1);
        assertEquals("王红娘", page(following, 0).tv_name.getText().toString());

        // tab_item2 first shows the user's own city, with one video by user 1; tapping it again
        // opens the CityPicker dialog.
        click(play, R.id.tab_item2);
        VerticalViewPager city = pager(play, FragmentSY_SPDQ_New.class);
        waitFor("the videos of 郑州", () -> city.getAdapter().getCount() == 1);
        assertEquals("李明", page(city, 0).tv_name.getText().toString());
        click(play, R.id.tab_item2);
        DialogFragment picker = (DialogFragment) play.getSupportFragmentManager().findFragmentByTag("CityPicker");
        ListView cities = pickerList(picker);
        // The city is picked by its list label. Afterwards the tab's text becomes the city name
        // and the feed holds only user 2's video.
        cities.performItemClick(null, indexOf(cities, "热门城市：杭州"), 0);
        waitFor("the videos of 杭州", () -> city.getAdapter().getCount() == 1 && "王红娘".equals(page(city, 0).tv_name.getText().toString()));
        assertEquals("杭州", text(play, R.id.tab_item2));

        // ig_icon1 starts ChatActivity with a ChatInfo holding the author's IM id. ig_icon2 starts
        // an intent with red set to "1" and a ChatInfo for the imid stored on user 2.
        page(city, 0).ig_icon1.performClick();
        Intent chat = shadowOf(play).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Q2", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        page(city, 0).ig_icon2.performClick();
        Intent matchmaker = shadowOf(play).getNextStartedActivity();
        assertEquals("1", matchmaker.getStringExtra("red"));
        assertEquals(backend.find("user", 2).getString("imid"), ((ChatInfo) matchmaker.getSerializableExtra("chatInfo")).getId());
    }

    /** Job 12: chat from a video needs a profile over half complete. */
    @Test
    public void job12_chatFromAVideoWithAHalfEmptyProfileAsksToCompleteIt() {
        // User 2's profile is the half-empty one, so chatting from the other user's video shows
        // the prompt instead.
        loginAs("13800000002");
        PlayVideoActivity play = openFeeds();
        VerticalViewPager recommended = pager(play, FragmentSY_SPTJ_New.class);
        waitFor("the recommended videos", () -> recommended.getAdapter().getCount() == 2);
        TiktokAdapter.ViewHolder other = page(recommended, 1);
        assertEquals("李明", other.tv_name.getText().toString());
        other.ig_icon1.performClick();
        idle();
        // The prompt is found by the builder's class name as its tag, and no activity must have
        // been started.
        assertNotNull(play.getSupportFragmentManager().findFragmentByTag(InitYinsi3Dialog.Builder.class.getName()));
        assertNull(shadowOf(play).getNextStartedActivity());
    }

    /** Job 12: report, and "not interested" removes that user's videos from the feeds. */
    @Test
    public void job12_shareMenuReportsAVideoAndNotInterestedRemovesTheUsersVideos() throws Exception {
        loginAs("13800000003");
        PlayVideoActivity play = openFeeds();
        VerticalViewPager recommended = pager(play, FragmentSY_SPTJ_New.class);
        waitFor("the recommended videos", () -> recommended.getAdapter().getCount() == 2);

        // tv_zf opens the share sheet, and ll_jb reports. The report stores complain_id as the
        // author's numeric id 2 before ActivityTSLB opens.
        page(recommended, 0).tv_zf.performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ll_jb).performClick();
        ActivityTSLB report = follow(play, ActivityTSLB.class);
        assertEquals("2", PreferencesManager.getInstance().getString("complain_id"));
        report.finish();

        // ll_no_look removes every video of that author from the feed, leaving one, and confirms
        // with a toast.
        page(recommended, 0).tv_zf.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_no_look).performClick();
        waitFor("王红娘's videos gone", () -> recommended.getAdapter().getCount() == 1);
        assertEquals("李明", page(recommended, 0).tv_name.getText().toString());
        assertEquals("将不再为你推荐TA的视频", lastToast());

        // Reopening the feeds shows the choice is kept: after settling, the reloaded feed still
        // has one video, not two.
        PlayVideoActivity again = openFeeds();
        VerticalViewPager reopened = pager(again, FragmentSY_SPTJ_New.class);
        waitFor("the feed reloaded", () -> reopened.getAdapter().getCount() > 0);
        settle();
        assertEquals(1, reopened.getAdapter().getCount());
    }

    /** Job 13 (and: an empty comment can't be sent). */
    @Test
    public void job13_commentOnAVideoReplyPraiseAndDelete() {
        loginAs("13800000001");
        PlayVideoActivity play = openFeeds();
        VerticalViewPager recommended = pager(play, FragmentSY_SPTJ_New.class);
        waitFor("the recommended videos", () -> recommended.getAdapter().getCount() == 2);

        // tv_xx opens the first-level comment dialog, whose tv_hfs header counts comments starting
        // from zero.
        page(recommended, 0).tv_xx.performClick();
        ShowDialogHFPLFirst comments = (ShowDialogHFPLFirst) ShadowDialog.getLatestDialog();
        waitFor("the comment list", () -> "0条评论".equals(text(comments, R.id.tv_hfs)));
        TextView input = comments.findViewById(R.id.et_xpl);
        // Text of only spaces counts as empty, so sending is refused with a toast and nothing
        // reaches video_remark.
        input.setText("   ");
        comments.findViewById(R.id.tv_fb).performClick();
        waitFor("the refusal", () -> "评论内容不能为空".equals(lastToast()));
        assertTrue(backend.table("video_remark").isEmpty());
        input.setText("祝福你们");
        comments.findViewById(R.id.tv_fb).performClick();
        RecyclerView list = comments.findViewById(R.id.recyclerview);
        waitFor("the comment", () -> "1条评论".equals(text(comments, R.id.tv_hfs)));
        assertEquals("祝福你们", backend.table("video_remark").get(0).getString("content"));

        // tv_hfs on a comment row opens the second-level dialog for that remark. There a reply
        // goes into video_reply and tv_zs praises the remark.
        row(list, 0).findViewById(R.id.tv_hfs).performClick();
        ShowDialogHFPLSecond replies = (ShowDialogHFPLSecond) ShadowDialog.getLatestDialog();
        waitFor("the remark", () -> "祝福你们".equals(text(replies, R.id.tv_content)));
        ((TextView) replies.findViewById(R.id.et_xpl)).setText("谢谢");
        replies.findViewById(R.id.tv_fb).performClick();
        waitFor("the reply", () -> "1条回复".equals(text(replies, R.id.tv_hfs)));
        assertEquals("谢谢", backend.table("video_reply").get(0).getString("content"));
        replies.findViewById(R.id.tv_zs).performClick();
        waitFor("the remark praised", () -> "1".equals(text(replies, R.id.tv_zs)));
        assertEquals(1, backend.table("video_remark_praise").size());
        replies.findViewById(R.id.iv_back).performClick();

        // Closing the dialog refreshes the feed's comment count to 2, so the reply is counted with
        // the comment.
        comments.findViewById(R.id.iv_back).performClick();
        waitFor("the feed's comment count", () -> "2".equals(page(recommended, 0).tv_xx.getText().toString()));

        page(recommended, 0).tv_xx.performClick();
        ShowDialogHFPLFirst again = (ShowDialogHFPLFirst) ShadowDialog.getLatestDialog();
        RecyclerView list2 = again.findViewById(R.id.recyclerview);
        waitFor("the comment list", () -> list2.getAdapter().getItemCount() == 1 && row(list2, 0) != null);
        // Deleting the comment also removes its replies: video_remark and video_reply both end
        // empty.
        row(list2, 0).findViewById(R.id.tv_delete).performClick();
        waitFor("the comment deleted", () -> "0条评论".equals(text(again, R.id.tv_hfs)));
        assertTrue(backend.table("video_remark").isEmpty());
        assertTrue(backend.table("video_reply").isEmpty());
    }

    /** Job 14. */
    @Test
    public void job14_postAVideoUploadsItThenStoresIt() throws Exception {
        loginAs("13800000001");
        // Storage permissions are granted first so choosing a video is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.iv_fb);
        // iv_fb opens the posting dialog held in main.showDialogF, and its video entry starts
        // FBVideoActivity.
        main.showDialogF.getIvVideo().performClick();
        FBVideoActivity post = follow(main, FBVideoActivity.class);

        click(post, R.id.iv_select);
        // A temporary .mp4 with a few bytes and a 10000 ms duration is handed back as the picked
        // media, which starts the upload.
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), "a short clip".getBytes());
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setDuration(10_000);
        picked(post, media);
        // videoid is private; the wait treats an empty string as not yet uploaded and reads it by
        // reflection until it changes.
        Field videoid = FBVideoActivity.class.getDeclaredField("videoid");
        videoid.setAccessible(true);
        waitFor("the upload's success on the screen", () -> {
            try {
                return !"".equals(videoid.get(post));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        type(post, R.id.et_input, "第一次发视频");
        click(post, R.id.tv_fb);
        next(post, ComplainSubmitSuccessActivity.class);
        // The stored video row is found by its description, and its video must equal the one the
        // upload recorded in vod.
        JSONObject video = backend.where("video", v -> "第一次发视频".equals(v.getString("desc"))).get(0);
        assertEquals(backend.table("vod").get(0).getString("video"), video.getString("video"));
    }

    /** Job 15: one's own videos, played, praised and deleted. */
    @Test
    public void job15_myVideosPlayPraiseAndDelete() {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_wd);
        // linear_video_wd lists the user's own videos, each with a visible delete icon.
        main.findViewById(R.id.linear_video_wd).performClick();
        VideoListActivity mine = follow(main, VideoListActivity.class);
        RecyclerView grid = mine.findViewById(R.id.recyclerView);
        waitFor("my videos", () -> grid.getAdapter().getItemCount() == 1 && row(grid, 0) != null);
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.image_delete).getVisibility());

        row(grid, 0).findViewById(R.id.iv_img).performClick();
        VideoActivity video = follow(mine, VideoActivity.class);
        waitFor("the video", () -> shown(video).contains("周末去爬山，风景很好"));

        // text_number on a grid row praises that video and shows the new count, backed by one
        // video_praise row.
        row(grid, 0).findViewById(R.id.text_number).performClick();
        waitFor("the praise", () -> "1".equals(text(row(grid, 0), R.id.text_number)));
        assertEquals(1, backend.table("video_praise").size());

        // Deleting asks for confirmation; once it is confirmed, user 1 has no video rows left.
        row(grid, 0).findViewById(R.id.image_delete).performClick();
        confirm();
        waitFor("the video deleted", () -> grid.getAdapter().getItemCount() == 0);
        assertTrue(backend.where("video", v -> v.getIntValue("user_id") == 1).isEmpty());
    }

    /** Job 16: the partner filter from the feeds, its results and a result's profile. */
    @Test
    public void job16_filterPartnersByPlaceAndEducationThenOpenOne() {
        loginAs("13800000001");
        PlayVideoActivity play = openFeeds();
        // tv_rz on the feed screen opens the partner filter.
        click(play, R.id.tv_rz);
        ScreenActivity screen = follow(play, ScreenActivity.class);

        click(screen, R.id.address_name);
        // Region and education come from pickers; address_name shows province and city joined with
        // no separator.
        pickRegion("浙江省", "杭州市");
        assertEquals("浙江省杭州市", text(screen, R.id.address_name));
        choose(screen, R.id.address_education, "硕士");
        click(screen, R.id.tv_sub);

        // Exactly one result matches the place and education, and its row opens that user's
        // profile.
        ScreenResultActivity results = follow(screen, ScreenResultActivity.class);
        RecyclerView found = results.findViewById(R.id.recycle);
        waitFor("the results", () -> found.getAdapter().getItemCount() == 1 && row(found, 0) != null);
        assertTrue(shown(row(found, 0)), shown(row(found, 0)).contains("陈静"));
        row(found, 0).performClick();
        HomePageActivity profile = follow(results, HomePageActivity.class);
        waitFor("the profile", () -> shown(profile).contains("陈静"));
    }

    /** Job 17: another user's profile from a video: follow, their dynamics and videos, chat. */
    @Test
    public void job17_profileOfAVideosAuthor() {
        loginAs("13800000001");
        PlayVideoActivity play = openFeeds();
        VerticalViewPager recommended = pager(play, FragmentSY_SPTJ_New.class);
        waitFor("the recommended videos", () -> recommended.getAdapter().getCount() == 2);
        page(recommended, 0).iv_photo.performClick();
        HomePageActivity profile = follow(play, HomePageActivity.class);
        waitFor("the profile", () -> shown(profile).contains("专业红娘，用心牵线。"));

        // no_like visible means user 1 already follows the author. Tapping it unfollows, which
        // shows like and empties the like table, and tapping like follows again.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.no_like).getVisibility());
        click(profile, R.id.no_like);
        waitFor("the unfollow", () -> profile.findViewById(R.id.like).getVisibility() == View.VISIBLE);
        assertTrue(backend.table("like").isEmpty());
        click(profile, R.id.like);
        waitFor("the follow", () -> profile.findViewById(R.id.no_like).getVisibility() == View.VISIBLE);
        assertEquals(1, backend.table("like").size());

        click(profile, R.id.text_dynamic);
        DynamicActivity dynamics = follow(profile, DynamicActivity.class);
        waitFor("their dynamics", () -> shown(dynamics).contains("今天又促成一对有情人"));

        click(profile, R.id.text_video);
        VideoListActivity videos = follow(profile, VideoListActivity.class);
        RecyclerView grid = videos.findViewById(R.id.recyclerView);
        waitFor("their videos", () -> grid.getAdapter().getItemCount() == 1 && row(grid, 0) != null);
        // On another user's grid the delete icon is GONE.
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.image_delete).getVisibility());

        // The chat opened from the profile carries the author's IM id, Q2.
        click(profile, R.id.relative_bottom1);
        ChatActivity chat = follow(profile, ChatActivity.class);
        assertEquals("Q2", ((ChatInfo) chat.getIntent().getSerializableExtra("chatInfo")).getId());
    }

    // ---- helpers ----

    /** MainActivity's rb_fl, as a user opens the video feeds. */
    private PlayVideoActivity openFeeds() {
        MainActivity main = launch(MainActivity.class);
        // rb_fl on Main opens PlayVideoActivity.
        click(main, R.id.rb_fl);
        PlayVideoActivity play = follow(main, PlayVideoActivity.class);
        // the location permission asked for the city tab stays unanswered
        while (shadowOf(play).getNextStartedActivity() != null) {
            // Each getNextStartedActivity call takes one intent off the queue, so the loop drains
            // every pending start before returning.
            idle();
        }
        return play;
    }

    /** The vertical pager of a feed tab: recommended, city or following. */
    private static VerticalViewPager pager(PlayVideoActivity play, Class<? extends Fragment> tab) {
        // Looks the pager up as vvp inside the given tab fragment's view.
        return fragment(play, tab).getView().findViewById(R.id.vvp);
    }

    /** The page a feed shows for that video position. */
    private static TiktokAdapter.ViewHolder page(VerticalViewPager pager, int position) {
        // Idling first attaches pages made by the last action. Pages are matched by the holder's
        // mPosition because a child's index and its video position need not agree.
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            TiktokAdapter.ViewHolder h = (TiktokAdapter.ViewHolder) pager.getChildAt(i).getTag();
            if (h.mPosition == position) {
                return h;
            }
        }
        // Fails the test when that position has no laid-out page.
        throw new AssertionError("no page " + position);
    }

    private static ListView pickerList(DialogFragment picker) {
        // The picker is looked up by tag by the caller, so a null here means it did not open.
        assertNotNull("the city picker", picker);
        return findList(picker.getDialog().getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Index of the first item equal to label; equals is used, so an item matches only when it is a
     * string with exactly that text.
     */
    private static int indexOf(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no " + label);
    }
}
