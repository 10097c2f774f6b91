package com.jy.hand.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.toast.ToastUtils;

/**
 * Saves network images to the phone's gallery.
 */
public class ImageManager {

    /**
     * Downloads the image at url through Glide and inserts it into the gallery. The outcome is
     * toasted; a failed download or insert shows "保存失败". Needs storage permission on older
     * systems, which the caller asks for first.
     */
    public static void getBitmap(final Context context, String url) {
        final Context appContext = context.getApplicationContext();
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        saveImageToGallery(appContext, resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ToastUtils.show("保存失败");
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Inserts bitmap into the gallery as a JPEG named after the current time. Returns whether
     * the insert worked.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        String name = "IMG_" + System.currentTimeMillis();
        String uri = null;
        try {
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
        } catch (Exception e) {
            MyLogin.e("ImageManager", "保存图片异常" + e.toString());
        }
        if (uri == null) {
            ToastUtils.show("保存失败");
            return false;
        }
        ToastUtils.show("已保存到相册");
        return true;
    }
}
