/*
 * Loads images for the MQImageLoader API using Glide 4 request options, and falls back to
 * MQGlideImageLoader3 when a Glide call throws an Error. displayImage takes a path, switches to a
 * content Uri on Android Q and later, and reports success to the optional listener. downloadImage
 * fetches a drawable, converts it to a Bitmap, and reports success or failure. The fallback loader
 * is created lazily and then shared by all three methods.
 */
package com.jy.hand.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.meiqia.meiqiasdk.imageloader.MQGlideImageLoader3;
import com.meiqia.meiqiasdk.imageloader.MQImageLoader;
import com.meiqia.meiqiasdk.util.MQUtils;

public class MQGlideImageLoader4 extends MQImageLoader {
	/**
	 * Created on the first caught Error and kept for later calls, so the fallback is built at most
	 * once per instance.
	 */
	private MQGlideImageLoader3 mGlideImageLoader3;

	@Override
	public void displayImage(final Activity activity, final ImageView imageView, String imagePath, int defaultRes, int errorRes, int width,
							 int height, final MQDisplayImageListener displayImageListener) {
		final String path = getPath(imagePath);
		try {
			// From API 29, the raw path is turned into a content Uri by MQUtils.getImageContentUri
			// and handed to the Uri overload, which does the actual load.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				displayImage(activity, imageView, MQUtils.getImageContentUri(activity, imagePath), defaultRes, errorRes, width, height, displayImageListener);
			} else {
				// placeholder shows defaultRes while loading and error shows errorRes on failure;
				// override asks Glide to decode at width by height instead of the view's size.
				Glide.with(activity).load(path).apply(new RequestOptions().placeholder(defaultRes).error(errorRes).override(width, height)).listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
						// Returning false in both callbacks lets Glide go on to set the error or
						// loaded drawable on the view; only success reaches the listener.
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
						if (displayImageListener != null) {
							displayImageListener.onSuccess(imageView, path);
						}
						return false;
					}
				}).into(imageView);
			}
		} catch (Error el) {
			// Catches Error, not Exception, and retries the request through the older loader using
			// the original imagePath rather than the resolved path.
			if (mGlideImageLoader3 == null) {
				mGlideImageLoader3 = new MQGlideImageLoader3();
			}
			mGlideImageLoader3.displayImage(activity, imageView, imagePath, defaultRes, errorRes, width, height, displayImageListener);
		}
	}

	@Override
	protected void displayImage(final Activity activity, final ImageView imageView, final Uri uri, int defaultRes, int errorRes, int width,
								int height, final MQDisplayImageListener displayImageListener) {
		try {
			Glide.with(activity).load(uri).apply(new RequestOptions().placeholder(defaultRes).error(errorRes).override(width, height)).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
					if (displayImageListener != null) {
						// The listener gets a file path rebuilt from the Uri by getRealFilePath,
						// not the Uri itself.
						displayImageListener.onSuccess(imageView, getRealFilePath(activity, uri));
					}
					return false;
				}
			}).into(imageView);
		} catch (Error el) {
			if (mGlideImageLoader3 == null) {
				mGlideImageLoader3 = new MQGlideImageLoader3();
			}
			// The fallback receives the Uri in its string form.
			mGlideImageLoader3.displayImage(activity, imageView, String.valueOf(uri), defaultRes, errorRes, width, height, displayImageListener);
		}
	}

    @Override
    public void downloadImage(Context context, String imagePath, final MQDownloadImageListener downloadImageListener) {
        final String realPath = getPath(imagePath);
        try {
            // Loads through the application context so the request is not bound to one screen's
            // lifecycle, and into a SimpleTarget so no view is needed.
            Glide.with(context.getApplicationContext()).load(realPath).into(new SimpleTarget<Drawable>() {

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (downloadImageListener != null) {
                        downloadImageListener.onFailed(realPath);
                    }
                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (downloadImageListener != null) {
                        downloadImageListener.onSuccess(realPath, MQUtils.drawableToBitmap(resource));
                    }
                }
            });
        } catch (Error el) {
            if (mGlideImageLoader3 == null) {
                mGlideImageLoader3 = new MQGlideImageLoader3();
            }
            mGlideImageLoader3.downloadImage(context, imagePath, downloadImageListener);
        }
    }

}
