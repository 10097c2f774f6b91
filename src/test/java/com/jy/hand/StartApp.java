package com.jy.hand;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): runs the app under Robolectric from its launcher with the backend stand-in up,
 * a first launch and then a later one, and prints each screen it reaches with what it shows.
 */
public class StartApp extends AppHarness {

    @Test
    public void run() {
        System.out.println("backend stand-in at " + backend.base());
        Activity guide = show(launch(GuideActivity.class));
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("  dialog: " + shown(privacy.getWindow().getDecorView()));
        privacy.findViewById(R.id.tv_ok).performClick();
        idle();
        guide.finish();

        System.out.println("-- a later launch");
        Activity next = launch(GuideActivity.class);
        for (int i = 0; i < 3 && next != null; i++) {
            Intent started = shadowOf(next).getNextStartedActivity();
            if (started == null) {
                idleFor(5000);
                started = shadowOf(next).getNextStartedActivity();
            }
            if (started == null) {
                break;
            }
            next = show(launch(started));
        }
        for (Fragment f : fragments(next)) {
            if (f.getView() != null) {
                System.out.println("  tab " + f.getClass().getSimpleName() + ": " + shown(f.getView()));
            }
        }
    }

    private static Activity show(Activity a) {
        idleFor(1000);
        System.out.println("screen " + a.getClass().getSimpleName() + ": " + shown(a));
        return a;
    }
}
