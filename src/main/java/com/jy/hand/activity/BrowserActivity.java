/*
 * Loads one web page inside the app and follows its links in the same view. getLayoutId registers
 * the activity with RxActivityTool. initView then sets the title bar, the WebView settings and two
 * clients: one keeps navigation in this view, the other drives the progress bar and title.
 * initData starts the first load, onKeyDown walks back through the pages visited, and onDestroy
 * frees the WebView.
 */
package com.jy.hand.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.jy.hand.R;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.tools.RxActivityTool;
import com.vondear.rxui.view.RxTitle;

/**
 * 网页: shows the "URL" extra in a WebView under a title bar with the "title" extra
 * (DataUtils.web). Links open in the same view, and back goes back through its pages first.
 */
public class BrowserActivity extends MyActivity {
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        // Adds this activity to RxActivityTool's list as the layout is requested, the same step
        // every screen here takes.
        RxActivityTool.addActivity(this);
        return R.layout.activity_browser;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);
        rxTitle.setLeftFinish(this);
        rxTitle.setTitle(getIntent().getStringExtra("title"));

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on so script-driven pages work. Wide viewport with
        // overview mode lays a page out at its own viewport width and zooms out to fit the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every link in this WebView
                // instead of handing it to another app. Each page loaded this way becomes a
                // history entry that onKeyDown can go back to.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar hides at 100 and shows again for any lower value, e.g. 30 when a new
                // link starts loading.
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title is used only when the caller gave none.
                if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                    rxTitle.setTitle(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("URL");
        // A missing or empty URL leaves the view blank; nothing else is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first; only when there is no earlier page does
        // the normal back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while its host activity is still being
        // torn down.
        webView.destroy();
        super.onDestroy();
    }
}
