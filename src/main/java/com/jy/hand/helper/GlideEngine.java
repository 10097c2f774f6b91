/*
 * Each ImageEngine call is forwarded to a Glide request bound to the given context. The album grid
 * and folder covers get downscaled, center-cropped loads with a placeholder. The preview loads a
 * Bitmap through a custom ImageViewTarget, which reports loading state to the selector's callback
 * and routes the result to one of two views. One shared instance is handed out by
 * createGlideEngine.
 */
package com.jy.hand.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.jy.hand.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the picture selector's images with Glide. The served PictureSelector draws nothing by itself and refuses to
 * open without an engine, so every selection passes this one: .imageEngine(GlideEngine.createGlideEngine()).
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created on the first createGlideEngine call. The class has no instance fields, so every
     * selection can share it.
     */
    private static GlideEngine instance;

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // A plain load with Glide's defaults: no resizing and no placeholder.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The preview: a long picture goes to the long-image view when the selector shows that one, any other to the
     * plain view.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // asBitmap is needed because ImageSource.cachedBitmap, used for the long-image view, takes
        // a Bitmap.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // The super call keeps ImageViewTarget's placeholder handling; the selector's
                // loading indicator is then shown.
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Hides the indicator on failure so it does not stay up. No image is set.
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(Bitmap resource) {
                // The indicator is hidden before the null check, so it also closes when the
                // resource is null.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource == null) {
                    return;
                }
                // Visibility of the long-image view decides the target; otherwise the image goes
                // to view, the ImageView passed to this target.
                if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setImage(ImageSource.cachedBitmap(resource));
                } else {
                    view.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are decoded at 180×180 and center-cropped; icon_zwt shows until the load
        // ends.
        Glide.with(context).load(url).override(180, 180).centerCrop().placeholder(R.mipmap.icon_zwt).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells are decoded at 200×200, with the same crop and placeholder as folder covers.
        Glide.with(context).load(url).override(200, 200).centerCrop().placeholder(R.mipmap.icon_zwt).into(imageView);
    }
}
