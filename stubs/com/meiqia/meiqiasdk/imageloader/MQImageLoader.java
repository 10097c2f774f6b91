/*
 * Stand-in for the customer-service SDK's image loader contract, a small working replacement: the app supplies a
 * subclass (through MQImage.setImageLoader) that shows and fetches pictures for the service screens.
 */
package com.meiqia.meiqiasdk.imageloader;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

public abstract class MQImageLoader {

    /** imagePath is an http(s) URL, a file path or a file:// or content:// URI. */
    public abstract void displayImage(Activity activity, ImageView imageView, String imagePath, int defaultRes,
                                      int errorRes, int width, int height, MQDisplayImageListener displayImageListener);

    protected abstract void displayImage(Activity activity, ImageView imageView, Uri uri, int defaultRes,
                                         int errorRes, int width, int height, MQDisplayImageListener displayImageListener);

    public abstract void downloadImage(Context context, String imagePath, MQDownloadImageListener downloadImageListener);

    /** The path as something a loader can open: a bare file path gets the file:// scheme. */
    protected String getPath(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return "";
        }
        return imagePath.startsWith("/") ? "file://" + imagePath : imagePath;
    }

    /** The file behind a file:// or media content:// URI; otherwise the URI as text. */
    protected String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if ("content".equals(scheme)) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // a provider without a data column
            }
        }
        return uri.toString();
    }

    public interface MQDisplayImageListener {
        void onSuccess(View view, String path);
    }

    public interface MQDownloadImageListener {
        void onSuccess(String url, Bitmap bitmap);

        void onFailed(String url);
    }
}
