/*
 * Shows an app-update prompt: each string in contentList becomes an HTML paragraph in the body,
 * and the update button downloads the APK at upBean's new_url and hands it to the system
 * installer. The button handler and the download callbacks share three fields: flog is true while
 * no download is running, error turns false after a 404, and path holds the saved file once the
 * download finishes. When force_update parses to 0, the dialog cannot be cancelled and the dismiss
 * link is hidden.
 */
package com.jy.hand.view.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.jy.hand.R;
import com.jy.hand.bean.UpBean;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxui.view.dialog.RxDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class ShowDialogBBGX extends RxDialog {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_gx_content)
    TextView tvGxContent;
    @BindView(R.id.tv_ljgx)
    TextView tvLjgx;
    @BindView(R.id.tv_yhzs)
    TextView tvYhzs;

    /**
     * Only the four-argument constructor sets contentList and upBean; with the other constructors
     * the body stays empty and the dialog stays cancelable.
     */
    private List<String> contentList;

    public ShowDialogBBGX(Context context, int themeResId) {
        super(context, themeResId);
        initview();
    }

    public ShowDialogBBGX(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initview();
    }

    public ShowDialogBBGX(Context context, float widthRatio, int heightRatio) {
        super(context, widthRatio, heightRatio);
        initview();
    }

    UpBean upBean;

    /**
     * Both fields are assigned before initview runs because initview reads them to build the body
     * and to choose cancelability.
     */
    public ShowDialogBBGX(Context context, List<String> contentList, UpBean upBean) {
        super(context);
        this.contentList = contentList;
        this.upBean = upBean;
        initview();
    }

    /**
     * Empty until a download succeeds; once it is set, the button installs this file instead of
     * downloading again.
     */
    String path = "";

    private void initview() {
        Log.e("jinru", "进入");
        View view = LayoutInflater.from(mContext).inflate(R.layout.show_dialog_bbgx, null);
        ButterKnife.bind(this, view);

        String s = "";

        // A null list gives an empty string, so the body shows no text; ["A", "B"] becomes
        // "<p>A</p><p>B</p>".
        for (int i = 0; contentList != null && i < contentList.size(); i++) {
            s += "<p>" + contentList.get(i) + "</p>";
        }

        tvGxContent.setText(Html.fromHtml(s));

        tvYhzs.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvYhzs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvLjgx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // error is cleared only by a 404 in onError and nothing sets it back, so after
                // that every tap only shows the "download address is wrong" toast.
                if (!error) {
                    ToastUtils.show("下载地址有误");
                    return;
                }

                if (RxDataTool.isEmpty(path)) {
                    // flog is false from the start of a download until its error callback, so a
                    // tap during a download shows "downloading..." instead of starting another
                    // request.
                    if (flog) {
                        downLoadApp();
                    } else {
                        ToastUtils.show("正在下载...");
                    }
                } else {
                    RxAppTool.installApp(mContext, path);
                }
            }
        });

        // force_update must be a decimal integer string, or parseInt throws.
        if (upBean != null && Integer.parseInt(upBean.getData().getForce_update()) == 0) {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            tvYhzs.setVisibility(View.GONE);
        } else {
            setCanceledOnTouchOutside(true);
            setCancelable(true);
            tvYhzs.setVisibility(View.VISIBLE);
        }

        setContentView(view);
    }

    boolean error = true;
    boolean flog = true;

    private void downLoadApp() {
        // Cleared before the request is built so that taps made while it runs don't start a second
        // download.
        flog = false;
        Log.i("dsakjndjasd", "downLoadApp: " + upBean.getData().getNew_url());
        // The app's own files, which the installer reads through the FileProvider; before Android 7 it reads only a
        // file path, so there the app's own folder on external storage.
        String dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? mContext.getFilesDir().getAbsolutePath()
                : mContext.getExternalFilesDir(null).getAbsolutePath();
        OkHttpUtils
                .get()
                .url(upBean.getData().getNew_url())
                .build()
                .execute(new FileCallBack(dir, "soldier.apk") {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Only this exact 404 message disables the button; any other failure just
                        // resets flog so the next tap retries.
                        if ("request failed , reponse's code is : 404".equals(e.getMessage())) {
                            error = false;
                            ToastUtils.show("下载地址有误");
                        }
                        flog = true;
                        Log.i("dsakjndjasd", "onError: " + e.getMessage());
                    }

                    @Override
                    public void inProgress(float v, long l, int i) {

                        // Once bytes arrive, the dialog can no longer be cancelled and the dismiss
                        // link disappears, even for optional updates.
                        setCanceledOnTouchOutside(false);
                        setCancelable(false);
                        tvYhzs.setVisibility(View.GONE);

                        // v is read as a fraction and truncated: 0.456 shows "已下载45%".
                        tvLjgx.setText("已下载" + (long) (v * 100) + "%");
                    }

                    @Override
                    public void onResponse(File file, int i) {
                        // Keeping the path lets a later tap install the saved file again if the
                        // installer is closed.
                        path = file.getAbsolutePath();
                        tvLjgx.setText("立即安装");
                        RxAppTool.installApp(mContext, file.getAbsolutePath());
                    }
                });

    }


}
