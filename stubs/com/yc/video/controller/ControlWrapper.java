/*
 * Stand-in for the video library's control wrapper, a small working replacement: what a control component may do with
 * the player it is attached to.
 */
package com.yc.video.controller;

import com.yc.video.player.VideoPlayer;

public class ControlWrapper {

    private final VideoPlayer<?> mPlayer;

    public ControlWrapper(VideoPlayer<?> player) {
        mPlayer = player;
    }

    /** Pauses a playing video, otherwise starts or resumes it. */
    public void togglePlay() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
    }
}
