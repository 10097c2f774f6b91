package com.jy.hand.activity.a11.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.yc.kernel.render.IRenderView;
import com.yc.kernel.render.RenderViewFactory;
import com.yc.kernel.render.TextureRenderView;

/**
 * Render views for the full-screen short-video pager. Portrait videos fill the screen (centre
 * crop); landscape ones are fitted whole. The player's own scale type is ignored.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TikTokRenderView(new TextureRenderView(context));
    }

    /**
     * Wraps a TextureRenderView and picks the scale type from the video's shape.
     */
    private static class TikTokRenderView implements IRenderView {
        private final IRenderView mProxy;

        TikTokRenderView(IRenderView proxy) {
            mProxy = proxy;
        }

        @Override
        public View getView() {
            return mProxy.getView();
        }

        @Override
        public void attachToPlayer(MediaPlayer player) {
            mProxy.attachToPlayer(player);
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            if (videoWidth <= 0 || videoHeight <= 0) {
                return;
            }
            mProxy.setVideoSize(videoWidth, videoHeight);
            mProxy.setScaleType(videoHeight > videoWidth ? SCALE_CENTER_CROP : SCALE_FIT);
        }

        @Override
        public void setScaleType(int scaleType) {
            // The scale follows the video's shape, see setVideoSize.
        }

        @Override
        public void release() {
            mProxy.release();
        }
    }
}
