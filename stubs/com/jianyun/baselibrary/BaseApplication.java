/*
 * Stand-in for BaseApplication (com.jianyun.baselibrary): a small working replacement. The app's Application
 * extends it; it keeps the application context for the helpers that have none of their own and lets
 * ActivityStackManager follow the activities.
 */
package com.jianyun.baselibrary;

import android.app.Application;
import android.content.Context;

import com.jianyun.baselibrary.helper.ActivityStackManager;

public class BaseApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        ActivityStackManager.getInstance().register(this);
    }

    public static Context getMyApplicationContext() {
        return sContext;
    }
}
