/*
 * Stand-in for the customer-service SDK's older image loader (the app's fallback when its own loader fails), a small
 * working replacement. There is no old image library here: it reads the picture itself (http(s), file or content URI)
 * on a background thread, scales it down to the asked size and shows it on the main thread.
 */
package com.meiqia.meiqiasdk.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MQGlideImageLoader3 extends MQImageLoader {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void displayImage(Activity activity, final ImageView imageView, String imagePath, int defaultRes,
                             final int errorRes, int width, int height, final MQDisplayImageListener displayImageListener) {
        final String path = getPath(imagePath);
        if (defaultRes != 0) {
            imageView.setImageResource(defaultRes);
        }
        load(activity.getApplicationContext(), path, width, height, new OnBitmap() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    if (displayImageListener != null) {
                        displayImageListener.onSuccess(imageView, path);
                    }
                } else if (errorRes != 0) {
                    imageView.setImageResource(errorRes);
                }
            }
        });
    }

    @Override
    protected void displayImage(Activity activity, ImageView imageView, Uri uri, int defaultRes, int errorRes,
                                int width, int height, MQDisplayImageListener displayImageListener) {
        displayImage(activity, imageView, String.valueOf(uri), defaultRes, errorRes, width, height, displayImageListener);
    }

    @Override
    public void downloadImage(Context context, String imagePath, final MQDownloadImageListener downloadImageListener) {
        final String path = getPath(imagePath);
        load(context.getApplicationContext(), path, 0, 0, new OnBitmap() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (downloadImageListener == null) {
                    return;
                }
                if (bitmap != null) {
                    downloadImageListener.onSuccess(path, bitmap);
                } else {
                    downloadImageListener.onFailed(path);
                }
            }
        });
    }

    private interface OnBitmap {
        void onBitmap(Bitmap bitmap);
    }

    /** Decodes on a worker thread and answers on the main thread (null on failure). */
    private void load(final Context context, final String path, final int width, final int height,
                      final OnBitmap onBitmap) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] data = read(context, path);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    int sample = 1;
                    while (width > 0 && height > 0
                            && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                        sample *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sample;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } catch (IOException | RuntimeException e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onBitmap.onBitmap(result);
                    }
                });
            }
        });
    }

    private static byte[] read(Context context, String path) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
        } else {
            in = context.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("cannot open " + path);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
