/*
 * Stand-in for the customer-service SDK's helpers used by the app's image loader, a small working replacement: a
 * content URI for a picture path, and a Bitmap from a Drawable.
 */
package com.meiqia.meiqiasdk.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public final class MQUtils {

    private MQUtils() {
    }

    /**
     * A URL or URI comes back parsed; a file path gives its media store URI when the picture is in
     * the media store, else a file:// URI.
     */
    public static Uri getImageContentUri(Context context, String path) {
        if (path.contains("://") && !path.startsWith("file://")) {
            return Uri.parse(path);
        }
        String filePath = path.startsWith("file://") ? Uri.parse(path).getPath() : path;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            // no media store to ask
        }
        return Uri.fromFile(new File(filePath));
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
