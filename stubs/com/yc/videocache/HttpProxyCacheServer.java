/*
 * Stand-in for the video cache proxy, a small working replacement: a folder of whole videos fetched ahead of time (see
 * cache.PreloadManager). getProxyUrl answers the local file for a URL it holds and hands the original URL on otherwise,
 * so the player streams what is not cached. The folder is kept under CACHE_LIMIT bytes by dropping the files used least
 * recently.
 */
package com.yc.videocache;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

public class HttpProxyCacheServer {

    private static final long CACHE_LIMIT = 512L * 1024 * 1024;

    private final File mCacheDir;

    public HttpProxyCacheServer(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        mCacheDir = new File(base, "video-cache");
    }

    /** Where the whole video of this URL is kept once fetched. */
    public File getCacheFile(String url) {
        return new File(mCacheDir, key(url));
    }

    public boolean isCached(String url) {
        return url != null && getCacheFile(url).isFile();
    }

    /** The cached file's path when the video is held, else the URL itself. */
    public String getProxyUrl(String url) {
        if (!isCached(url)) {
            return url;
        }
        File file = getCacheFile(url);
        file.setLastModified(System.currentTimeMillis());
        return file.getAbsolutePath();
    }

    /** Drops the least recently used files until the folder is under the limit. */
    public synchronized void trim() {
        File[] files = mCacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > CACHE_LIMIT; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    /** Removes every cached file. */
    public synchronized void clear() {
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** MD5 of the URL, keeping the extension so the player can tell the container. */
    private static String key(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            name = Integer.toHexString(url.hashCode());
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash && path.length() - dot <= 5) {
            name += path.substring(dot);
        }
        return name;
    }
}
