/*
 * Stand-in for the video cache's preload task, a small working replacement: fetches one video whole into the cache
 * folder of the HttpProxyCacheServer (through a temporary file, so only complete videos count as cached). It can be
 * cancelled and run again.
 */
package com.yc.videocache.cache;

import com.yc.kernel.utils.VideoLogUtils;
import com.yc.videocache.HttpProxyCacheServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class PreloadTask implements Runnable {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    final String mUrl;
    final int mPosition;
    private final HttpProxyCacheServer mServer;
    private volatile boolean mCancelled;
    private volatile Call mCall;
    private boolean mQueued;

    PreloadTask(HttpProxyCacheServer server, String url, int position) {
        mServer = server;
        mUrl = url;
        mPosition = position;
    }

    synchronized void executeOn(ExecutorService executor) {
        mCancelled = false;
        if (!mQueued && !mServer.isCached(mUrl)) {
            mQueued = true;
            executor.execute(this);
        }
    }

    void cancel() {
        mCancelled = true;
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void run() {
        synchronized (this) {
            mQueued = false;
        }
        if (mCancelled || mServer.isCached(mUrl)) {
            return;
        }
        File target = mServer.getCacheFile(mUrl);
        File temp = new File(target.getPath() + ".download");
        Call call = CLIENT.newCall(new Request.Builder().url(mUrl).build());
        mCall = call;
        if (mCancelled) {
            return;
        }
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                VideoLogUtils.i("preload failed: " + mUrl + " HTTP " + response.code());
                return;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                // The whole response is read into a temporary file and then renamed into the
                // cache, whereas the library's task reads only a leading part of the video through
                // the proxy URL and leaves the proxy to keep it.
                while ((read = in.read(buffer)) != -1) {
                    if (mCancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, read);
                }
            }
            if (temp.renameTo(target)) {
                VideoLogUtils.i("preloaded: " + mUrl);
                mServer.trim();
            }
        } catch (IOException | IllegalArgumentException e) {
            VideoLogUtils.i("preload stopped: " + mUrl + " " + e.getMessage());
        } finally {
            mCall = null;
            temp.delete();
        }
    }
}
