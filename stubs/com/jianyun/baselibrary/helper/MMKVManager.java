/*
 * Stand-in for MMKVManager (com.jianyun.baselibrary.helper): a small working replacement that keeps its values in the
 * application's SharedPreferences (MMKV's native store can't load here).
 */
package com.jianyun.baselibrary.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.jianyun.baselibrary.BaseApplication;

public final class MMKVManager {

    private static final MMKVManager INSTANCE = new MMKVManager();

    private MMKVManager() {
    }

    public static MMKVManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getMyApplicationContext().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
