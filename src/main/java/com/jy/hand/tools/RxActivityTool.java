package com.jy.hand.tools;

import android.app.Activity;

import com.jy.hand.MainActivity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Keeps the activities that register themselves, so MainActivity can close the login and other
 * screens that led to it.
 */
public class RxActivityTool {

    private static final Stack<Activity> activityStack = new Stack<>();

    /**
     * Registers activity once; activities that have finished are dropped at the same time.
     */
    public static void addActivity(Activity activity) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isFinishing()) {
                iterator.remove();
            }
        }
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Finishes every registered activity except MainActivity instances and forgets them.
     */
    public static void finishAllActivityMain() {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity instanceof MainActivity) {
                continue;
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
            iterator.remove();
        }
    }
}
