/*
 * Wraps one private SharedPreferences file named sp behind a lazily created singleton built from
 * the application context. Every write goes through a single shared editor and is committed
 * synchronously at once. Reads return fixed defaults when a key is missing.
 */
package com.jy.hand.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.jy.hand.commom.MyApplication;

public class PreferencesManager {

    private static PreferencesManager mDataManager;
    private SharedPreferences mSharedPreferences = null;
    private SharedPreferences.Editor editor = null;
    private PreferencesManager(Context context) {
        mSharedPreferences = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }
    /**
     * MyApplication.getContext() must be non-null on the first call; later calls return the same
     * instance.
     */
    public static PreferencesManager getInstance() {
        if (mDataManager == null) {
            mDataManager = new PreferencesManager(MyApplication.getContext());
        }
        return mDataManager;
    }


    public void putString(String key, String string) {
        editor.putString(key, string);
        editor.commit();
    }

    public void putInteger(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public Boolean  getBoolean(String key) {
        return  mSharedPreferences.getBoolean(key, false);
    }

    /**
     * Same as getBoolean, except a missing key reads as true.
     */
    public Boolean  getBooleanDefaultTrue(String key) {
        return  mSharedPreferences.getBoolean(key, true);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }

    public void remove(String key) {
        editor.remove(key).commit();
    }

    /**
     * A missing key reads as an empty string here and as 0 in getInteger.
     */
    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public int getInteger(String key) {
        return  mSharedPreferences.getInt(key, 0);
    }

}
