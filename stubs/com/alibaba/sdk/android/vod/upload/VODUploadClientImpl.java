/*
 * Stand-in for the cloud video upload SDK's client, a plain stand-in for a service (the upload address is the backend
 * stand-in's): sends each queued file over HTTP (okhttp3) to the upload address and auth the app got from the backend
 * (vodapi/get_upload_info: UploadAddress, UploadAuth) and gives them in onUploadStarted. Reports through
 * VODUploadCallback on the main thread.
 *
 * What is sent: POST multipart/form-data to UploadAddress (an http or https URL) with the fields
 * auth (UploadAuth), title, desc, cate_id, is_process (from the VodInfo) and the file as "file".
 * The file is read in parts of the part size, with onUploadProgress after each part.
 * The answer: HTTP 2xx is success, unless the body is JSON with a "code" other than 200 (then
 * that code and "msg" are the failure). HTTP 401 or 403 means the auth was refused:
 * onUploadTokenExpired once, then a failure if the new auth is refused too. A network error is
 * retried once.
 */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class VODUploadClientImpl {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final List<UploadFileInfo> mFiles = new ArrayList<>();
    private VODUploadCallback mCallback;
    private long mPartSize = 1024 * 1024;
    /** The file being sent, or null. Main thread only. */
    private UploadFileInfo mCurrent;
    /** Whether the current file was already sent again with a new auth. */
    private boolean mAuthResumed;
    private volatile boolean mStopped = true;
    private volatile Call mCall;

    public VODUploadClientImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Begins a new session with this callback; files queued before are dropped. */
    public void init(VODUploadCallback callback) {
        stop();
        mFiles.clear();
        mCallback = callback;
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        mFiles.add(new UploadFileInfo(filePath, vodInfo));
    }

    /** Bytes per part; progress is reported after each. */
    public void setPartSize(long partSize) {
        if (partSize > 0) {
            mPartSize = partSize;
        }
    }

    public void start() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mStopped = false;
                if (mCurrent == null) {
                    next();
                }
            }
        });
    }

    /** Cancels the file being sent; the queue waits for start. */
    public void stop() {
        mStopped = true;
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
        if (mCurrent != null && mCurrent.getStatus() == UploadFileInfo.Status.UPLOADING) {
            mCurrent.setStatus(UploadFileInfo.Status.CANCELED);
        }
        mCurrent = null;
    }

    /** Sends the current file again with a new auth, after onUploadTokenExpired. */
    public void resumeWithAuth(String uploadAuth) {
        final UploadFileInfo info = mCurrent;
        if (info == null || info.getStatus() != UploadFileInfo.Status.UPLOADING) {
            return;
        }
        mAuthResumed = true;
        info.setUploadAuth(uploadAuth);
        send(info, false);
    }

    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.setUploadAuth(uploadAuth);
        info.setUploadAddress(uploadAddress);
    }

    private void next() {
        mCurrent = null;
        if (mStopped || mCallback == null) {
            return;
        }
        for (UploadFileInfo info : mFiles) {
            if (info.getStatus() == UploadFileInfo.Status.INIT) {
                mCurrent = info;
                mAuthResumed = false;
                info.setStatus(UploadFileInfo.Status.UPLOADING);
                mCallback.onUploadStarted(info);
                send(info, false);
                return;
            }
        }
    }

    private void send(final UploadFileInfo info, final boolean isRetry) {
        String address = info.getUploadAddress();
        if (TextUtils.isEmpty(address) || !(address.startsWith("http://") || address.startsWith("https://"))) {
            fail(info, "InvalidUploadAddress", "no http upload address for " + info.getFilePath());
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                upload(info, isRetry);
            }
        });
    }

    /** Runs on the worker thread. */
    private void upload(final UploadFileInfo info, final boolean isRetry) {
        try {
            Call call = CLIENT.newCall(buildRequest(info));
            mCall = call;
            final int code;
            final String body;
            try (Response response = call.execute()) {
                code = response.code();
                body = response.body() != null ? response.body().string() : "";
            }
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onAnswer(info, code, body);
                }
            });
        } catch (final IOException | RuntimeException e) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (mStopped || info != mCurrent) {
                        return;
                    }
                    String message = String.valueOf(e.getMessage());
                    if (!isRetry && e instanceof IOException) {
                        mCallback.onUploadRetry("NetworkError", message);
                        mCallback.onUploadRetryResume();
                        send(info, true);
                    } else {
                        fail(info, "NetworkError", message);
                    }
                }
            });
        } finally {
            mCall = null;
        }
    }

    private void onAnswer(UploadFileInfo info, int code, String body) {
        if (mStopped || info != mCurrent) {
            return;
        }
        if (code == 401 || code == 403) {
            if (mAuthResumed) {
                fail(info, "TokenExpired", body);
            } else {
                mCallback.onUploadTokenExpired();
            }
            return;
        }
        if (code < 200 || code >= 300) {
            fail(info, "HTTP" + code, body);
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (json.has("code") && !"200".equals(json.optString("code"))) {
                fail(info, json.optString("code"), json.optString("msg"));
                return;
            }
        } catch (JSONException notJson) {
            // a plain answer: the 2xx status is the result
        }
        info.setStatus(UploadFileInfo.Status.SUCCESS);
        mCallback.onUploadSucceed(info);
        next();
    }

    private void fail(UploadFileInfo info, String code, String message) {
        info.setStatus(UploadFileInfo.Status.FAIL);
        mCallback.onUploadFailed(info, code, message);
        next();
    }

    private Request buildRequest(final UploadFileInfo info) throws IOException {
        final String path = info.getFilePath();
        final long size = sizeOf(path);
        String name = nameOf(path);
        String type = URLConnection.guessContentTypeFromName(name);
        final MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");

        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return size;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] part = new byte[(int) Math.min(mPartSize, 8L * 1024 * 1024)];
                long sent = 0;
                try (InputStream in = open(path)) {
                    int filled;
                    while ((filled = readPart(in, part)) > 0) {
                        if (mStopped) {
                            throw new IOException("upload stopped");
                        }
                        sink.write(part, 0, filled);
                        sent += filled;
                        reportProgress(info, sent, Math.max(size, sent));
                    }
                }
            }
        };

        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (info.getUploadAuth() != null) {
            form.addFormDataPart("auth", info.getUploadAuth());
        }
        VodInfo vodInfo = info.getVodInfo();
        if (vodInfo != null) {
            if (vodInfo.getTitle() != null) {
                form.addFormDataPart("title", vodInfo.getTitle());
            }
            if (vodInfo.getDesc() != null) {
                form.addFormDataPart("desc", vodInfo.getDesc());
            }
            if (vodInfo.getCateId() != null) {
                form.addFormDataPart("cate_id", String.valueOf(vodInfo.getCateId()));
            }
            if (vodInfo.getIsProcess() != null) {
                form.addFormDataPart("is_process", vodInfo.getIsProcess() ? "1" : "0");
            }
        }
        form.addFormDataPart("file", name, fileBody);
        return new Request.Builder().url(info.getUploadAddress()).post(form.build()).build();
    }

    private void reportProgress(final UploadFileInfo info, final long uploaded, final long total) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStopped && info == mCurrent) {
                    mCallback.onUploadProgress(info, uploaded, total);
                }
            }
        });
    }

    /** Reads until the part is full or the file ends; the count read. */
    private static int readPart(InputStream in, byte[] part) throws IOException {
        int filled = 0;
        int read;
        while (filled < part.length && (read = in.read(part, filled, part.length - filled)) != -1) {
            filled += read;
        }
        return filled;
    }

    /** A picker may give a content:// or file:// URI or a plain path. */
    private InputStream open(String path) throws IOException {
        if (isUri(path)) {
            InputStream in = mContext.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("cannot open " + path);
            }
            return in;
        }
        return new FileInputStream(path);
    }

    private long sizeOf(String path) {
        if (path.startsWith("file://")) {
            return new File(Uri.parse(path).getPath()).length();
        }
        if (isUri(path)) {
            Object size = queryColumn(path, OpenableColumns.SIZE);
            return size instanceof Long ? (Long) size : -1;
        }
        return new File(path).length();
    }

    private String nameOf(String path) {
        if (path.startsWith("content://")) {
            Object name = queryColumn(path, OpenableColumns.DISPLAY_NAME);
            if (name instanceof String) {
                return (String) name;
            }
        }
        String segment = isUri(path) ? Uri.parse(path).getLastPathSegment() : new File(path).getName();
        return TextUtils.isEmpty(segment) ? "video" : segment;
    }

    private Object queryColumn(String uri, String column) {
        try (Cursor cursor = mContext.getContentResolver().query(Uri.parse(uri), new String[]{column},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return OpenableColumns.SIZE.equals(column) ? (Object) cursor.getLong(0) : cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // not a queryable provider
        }
        return null;
    }

    private static boolean isUri(String path) {
        return path.startsWith("content://") || path.startsWith("file://");
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }
}
