/*
 * Stand-in for the video cache's manager, a small working replacement: one HttpProxyCacheServer for the app, and a way
 * to empty its cache.
 */
package com.yc.videocache.cache;

import android.content.Context;

import com.yc.videocache.HttpProxyCacheServer;

public final class ProxyVideoCacheManager {

    private static HttpProxyCacheServer sProxy;

    private ProxyVideoCacheManager() {
    }

    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (sProxy == null) {
            sProxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return sProxy;
    }

    public static void clearAllCache(Context context) {
        getProxy(context).clear();
    }
}
