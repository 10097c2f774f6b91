package com.jy.hand.activity.a11.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jy.hand.R;
import com.yc.video.controller.ControlWrapper;
import com.yc.video.player.VideoPlayer;
import com.yc.video.ui.view.InterControlView;

/**
 * Overlay of one short-video page. Its children come from the page layout (the cover iv_thumb,
 * the author and the like, comment and share buttons). Added to the controller as a dissociated
 * component, it shows the cover until the video plays, shows a play icon while paused, and a tap
 * on a free part of the page pauses or resumes.
 */
public class TikTokView extends FrameLayout implements InterControlView, View.OnClickListener {

    private ImageView thumb;
    private ImageView playIcon;
    private ControlWrapper mControlWrapper;

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        thumb = findViewById(R.id.iv_thumb);
        // Added last so it sits above the page's own children, centred.
        playIcon = new ImageView(getContext());
        playIcon.setImageResource(R.drawable.jz_play_normal);
        playIcon.setVisibility(GONE);
        addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mControlWrapper != null) {
            mControlWrapper.togglePlay();
        }
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoPlayer.STATE_IDLE:
                // The page is (again) waiting for its video: cover on, no play icon.
                setThumbVisible(true);
                setPlayIconVisible(false);
                break;
            case VideoPlayer.STATE_PLAYING:
            case VideoPlayer.STATE_BUFFERING:
                setThumbVisible(false);
                setPlayIconVisible(false);
                break;
            case VideoPlayer.STATE_PAUSED:
                // The paused frame stays visible under the play icon.
                setThumbVisible(false);
                setPlayIconVisible(true);
                break;
            default:
                break;
        }
    }

    private void setThumbVisible(boolean visible) {
        if (thumb != null) {
            thumb.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void setPlayIconVisible(boolean visible) {
        if (playIcon != null) {
            playIcon.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
