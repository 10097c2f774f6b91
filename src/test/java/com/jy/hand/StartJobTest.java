/*
 * Runs the app from GuideActivity, its launcher, in three states set through PreferencesManager
 * flags before launch. The first state is a first launch. The second is a later launch before the
 * privacy policy is accepted. The third is a later launch that goes through SplashActivity to
 * MainActivity. The first launch also recreates the guide, checks its pages and the privacy
 * dialog, and walks on to Main. The last test runs once with no launch entry in the backend and
 * once with the backend stopped.
 */
package com.jy.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.jy.hand.activity.message.RichTextActivity;
import com.jy.hand.fragment.FragmentYDY;
import com.jy.hand.net.Cofig;
import com.jy.hand.tools.PreferencesManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: launch from GuideActivity, the launcher. */
public class StartJobTest extends AppHarness {

    @Test
    public void firstLaunchShowsGuidePagesAndPrivacyDialogThenSplashWithLaunchImageThenMain() {
        launch(GuideActivity.class);
        // turned, as the system builds it again: the pages come back as they were
        controllers.get(0).recreate();
        // The recreated instance replaces the launched one, so it is read back from the same
        // controller.
        GuideActivity guide = (GuideActivity) controllers.get(0).get();
        assertEquals("遇见对的人", text(fragments(guide).get(0).getView(), R.id.text_title));
        ViewPager pager = guide.findViewById(R.id.vp_guide_pager);
        assertEquals(3, pager.getAdapter().getCount());

        // The privacy dialog stands over the guide pages; tv_yinsi opens the policy text and tv_ok
        // dismisses it.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_yinsi).performClick();
        RichTextActivity policy = next(guide, RichTextActivity.class);
        assertTrue(shown(policy), shown(policy).contains("隐私政策"));
        privacy.findViewById(R.id.tv_ok).performClick();
        assertTrue(!privacy.isShowing());

        // Index 2 is the last of the three pages; its text_button leads on to SplashActivity.
        pager.setCurrentItem(2);
        idle();
        FragmentYDY last = (FragmentYDY) fragments(guide).get(fragments(guide).size() - 1);
        last.getView().findViewById(R.id.text_button).performClick();
        SplashActivity splash = follow(guide, SplashActivity.class);
        waitFor("the launch image", () -> ((ImageView) splash.findViewById(R.id.splash_image)).getDrawable() != null);
        // Idling five seconds lets the splash screen move on to MainActivity.
        idleFor(5000);
        MainActivity main = follow(splash, MainActivity.class);
        assertNotNull(main.findViewById(R.id.rb_wd));
    }

    @Test
    public void aLaterLaunchBeforeThePrivacyPolicyIsAcceptedAsksForItAgain() {
        // With ISFIRST_OPEN set but the policy not yet accepted, the dialog shows again and no
        // activity is started.
        PreferencesManager.getInstance().putBoolean(Cofig.ISFIRST_OPEN, true);
        GuideActivity guide = launch(GuideActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void aLaterLaunchReachesMainWithoutLaunchImageAndWithTheServerDown() throws Exception {
        // With both ISFIRST_OPEN and STARPAGE set, the guide goes straight to SplashActivity.
        PreferencesManager.getInstance().putBoolean(Cofig.ISFIRST_OPEN, true);
        PreferencesManager.getInstance().putBoolean(Cofig.STARPAGE, true);
        // Without launch data the splash image stays without a drawable, yet Main still follows.
        backend.data.remove("launch");
        SplashActivity splash = follow(launch(GuideActivity.class), SplashActivity.class);
        settle();
        idleFor(5000);
        assertNull(((ImageView) splash.findViewById(R.id.splash_image)).getDrawable());
        follow(splash, MainActivity.class);

        // With the backend stopped, the splash request fails with a toast, and Main still follows
        // after the wait.
        backend.stop();
        splash = follow(launch(GuideActivity.class), SplashActivity.class);
        waitFor("the error notice", () -> lastToast().contains("服务器开小差了"));
        idleFor(5000);
        follow(splash, MainActivity.class);
    }
}
