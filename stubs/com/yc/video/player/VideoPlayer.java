/*
 * Stand-in for the video library's player view, a small working replacement: plays one URL (or cached file path) with
 * the platform MediaPlayer into a render view made by the RenderViewFactory, with a controller on top that is told
 * every change of state. P names the kernel player, here the platform MediaPlayer.
 */
package com.yc.video.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yc.kernel.render.IRenderView;
import com.yc.kernel.render.RenderViewFactory;
import com.yc.kernel.render.TextureRenderView;
import com.yc.kernel.utils.VideoLogUtils;
import com.yc.video.ui.view.BasisVideoController;

public class VideoPlayer<P extends MediaPlayer> extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;

    private MediaPlayer mMediaPlayer;
    private RenderViewFactory mRenderViewFactory;
    private IRenderView mRenderView;
    private BasisVideoController mController;
    private String mUrl;
    private boolean mLooping;
    private int mScaleType = IRenderView.SCALE_FIT;
    private int mState = STATE_IDLE;
    /** Whether playback should begin once preparing ends (cleared by a pause meanwhile). */
    private boolean mStartWhenPrepared;

    public VideoPlayer(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    /** Used from the next playback on. */
    public void setRenderViewFactory(RenderViewFactory factory) {
        mRenderViewFactory = factory;
    }

    public void setController(BasisVideoController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            ViewGroup parent = (ViewGroup) controller.getParent();
            if (parent != null) {
                parent.removeView(controller);
            }
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayer(this);
            controller.setPlayState(mState);
        }
    }

    /** One of the IRenderView.SCALE_ values. */
    public void setScreenScaleType(int scaleType) {
        mScaleType = scaleType;
        if (mRenderView != null) {
            mRenderView.setScaleType(scaleType);
        }
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING || mState == STATE_BUFFERING;
    }

    /**
     * Opens the URL when idle, or carries on a paused or finished video. While preparing it only
     * makes sure playback begins once ready.
     */
    public void start() {
        switch (mState) {
            case STATE_IDLE:
                open();
                break;
            case STATE_PREPARING:
                mStartWhenPrepared = true;
                break;
            case STATE_PAUSED:
            case STATE_COMPLETED:
                mMediaPlayer.start();
                setKeepScreenOn(true);
                setPlayState(STATE_PLAYING);
                break;
            default:
                break;
        }
    }

    public void pause() {
        if (mState == STATE_PREPARING) {
            mStartWhenPrepared = false;
        } else if (isPlaying()) {
            mMediaPlayer.pause();
            setKeepScreenOn(false);
            setPlayState(STATE_PAUSED);
        }
    }

    /** Carries on a paused video; in any other state it does nothing. */
    public void resume() {
        if (mState == STATE_PAUSED) {
            start();
        } else if (mState == STATE_PREPARING) {
            mStartWhenPrepared = true;
        }
    }

    /** Stops playback, frees the MediaPlayer and the render view, and returns to idle. */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnVideoSizeChangedListener(null);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mRenderView != null) {
            removeView(mRenderView.getView());
            mRenderView.release();
            mRenderView = null;
        }
        mStartWhenPrepared = false;
        setKeepScreenOn(false);
        setPlayState(STATE_IDLE);
    }

    /**
     * Whether the player used the back key. It would leave a full-screen mode, which this
     * stand-in does not have, so back is always left to the screen.
     */
    public boolean onBackPressed() {
        return false;
    }

    private void open() {
        if (TextUtils.isEmpty(mUrl)) {
            setPlayState(STATE_ERROR);
            return;
        }
        mRenderView = mRenderViewFactory != null ? mRenderViewFactory.createRenderView(getContext())
                : new TextureRenderView(getContext());
        mRenderView.setScaleType(mScaleType);
        addView(mRenderView.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setLooping(mLooping);
        mRenderView.attachToPlayer(mMediaPlayer);
        mStartWhenPrepared = true;
        setPlayState(STATE_PREPARING);
        try {
            // A plain path (a cached file) and an http URL both go through the String form.
            mMediaPlayer.setDataSource(mUrl);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            VideoLogUtils.i("open failed: " + mUrl + " " + e);
            setPlayState(STATE_ERROR);
        }
    }

    private void setPlayState(int state) {
        mState = state;
        if (mController != null) {
            mController.setPlayState(state);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setPlayState(STATE_PREPARED);
        if (mStartWhenPrepared) {
            mp.start();
            setKeepScreenOn(true);
            setPlayState(STATE_PLAYING);
        } else {
            setPlayState(STATE_PAUSED);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        VideoLogUtils.i("play error: " + mUrl + " what=" + what + " extra=" + extra);
        setKeepScreenOn(false);
        setPlayState(STATE_ERROR);
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setKeepScreenOn(false);
        setPlayState(STATE_COMPLETED);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mState == STATE_PLAYING) {
            setPlayState(STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mState == STATE_BUFFERING) {
            setPlayState(STATE_PLAYING);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mRenderView != null) {
            mRenderView.setVideoSize(width, height);
        }
    }

    /** A player taken off the screen (its page hidden or left) stops playing. */
    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
