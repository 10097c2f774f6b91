package com.jy.hand.commom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.jy.hand.R;
import com.jy.hand.view.dialog.LoadingDialog;

/**
 * Base of the app's screens: sets the layout from getLayoutId(), binds ButterKnife, applies the
 * immersive status bar, then runs initView() and initData() in that order.
 */
public abstract class MyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * This screen itself, for callers that need a Context or an Activity.
     */
    protected MyActivity mContext;

    private LoadingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // getLayoutId() is read once: some screens register themselves with RxActivityTool there.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        ButterKnife.bind(this);
        createStatusBarConfig().init();
        initView();
        initData();
    }

    /**
     * The layout of this screen; 0 sets none.
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Dark status bar text for light pages; the default is light text.
     */
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * Transparent status bar over the content; the keyboard pushes the layout up.
     */
    public ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .keyboardEnable(true);
    }

    /**
     * Status bar styles: 1 transparent over the content with light text, 2 a white bar above
     * the content with dark text.
     */
    public void statusBar(Activity activity, int type) {
        switch (type) {
            case 1:
                ImmersionBar.with(activity)
                        .transparentStatusBar()
                        .statusBarDarkFont(false)
                        .fitsSystemWindows(false)
                        .init();
                break;
            case 2:
                ImmersionBar.with(activity)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(true)
                        .init();
                break;
        }
    }

    /**
     * Hides the navigation bar; it comes back for a while when the user swipes from the edge.
     */
    public void hideBottomUIMenu() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public MyActivity getActivity() {
        return this;
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Shows the loading dialog, created on first use and reused afterwards.
     */
    public void showDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(this);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        super.onDestroy();
    }
}
