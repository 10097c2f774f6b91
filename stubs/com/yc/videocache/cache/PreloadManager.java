/*
 * Stand-in for the video cache's preload manager, a small working replacement: the pages of a video feed register their
 * videos here; the videos just ahead of the one playing are fetched whole into the cache (one at a time), fetching
 * stops while the user scrolls, and getPlayUrl gives the cached file when there is one, else the original URL.
 */
package com.yc.videocache.cache;

import android.content.Context;
import android.text.TextUtils;

import com.yc.videocache.HttpProxyCacheServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PreloadManager {

    /** How many videos ahead of the playing one, in the scroll direction, are fetched. */
    private static final int PRELOAD_COUNT = 2;

    private static PreloadManager sInstance;

    private final HttpProxyCacheServer mServer;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /** URL -> task, in the order the pages registered them. Used on the main thread. */
    private final LinkedHashMap<String, PreloadTask> mTasks = new LinkedHashMap<>();
    private boolean mPaused;

    private PreloadManager(Context context) {
        mServer = ProxyVideoCacheManager.getProxy(context);
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void addPreloadTask(String url, int position) {
        if (TextUtils.isEmpty(url) || mServer.isCached(url)) {
            return;
        }
        PreloadTask task = new PreloadTask(mServer, url, position);
        PreloadTask old = mTasks.put(url, task);
        if (old != null) {
            old.cancel();
        }
        if (!mPaused) {
            task.executeOn(mExecutor);
        }
    }

    public void removePreloadTask(String url) {
        PreloadTask task = mTasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    public void removeAllPreloadTask() {
        for (PreloadTask task : mTasks.values()) {
            task.cancel();
        }
        mTasks.clear();
    }

    /** Stops all fetching while the pager moves. */
    public void pausePreload(int position, boolean isReverseScroll) {
        mPaused = true;
        for (PreloadTask task : mTasks.values()) {
            task.cancel();
        }
    }

    /**
     * Fetches again the videos that come next from position: the ones below it, or above it after
     * a scroll back.
     */
    public void resumePreload(int position, boolean isReverseScroll) {
        mPaused = false;
        for (PreloadTask task : new ArrayList<>(mTasks.values())) {
            int distance = isReverseScroll ? position - task.mPosition : task.mPosition - position;
            if (distance >= 1 && distance <= PRELOAD_COUNT) {
                task.executeOn(mExecutor);
            }
        }
    }

    /**
     * The cached file for this video when it is held, else the URL itself. A fetch still running
     * for it stops, since the player now streams it.
     */
    public String getPlayUrl(String url) {
        PreloadTask task = mTasks.get(url);
        if (task != null && !mServer.isCached(url)) {
            task.cancel();
        }
        return mServer.getProxyUrl(url);
    }
}
