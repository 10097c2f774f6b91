/*
 * Stand-in for ActivityBase (com.vondear.rxui.activity): a small working replacement, an AppCompatActivity that keeps
 * itself in mContext for its subclasses.
 */
package com.vondear.rxui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityBase extends AppCompatActivity {

    protected ActivityBase mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
