/*
 * Stand-in for the video library's control component, a small working replacement: a view that a BasisVideoController
 * keeps informed of the play state (for example a page overlay that hides its cover picture once the video plays and
 * toggles playback on a tap through its ControlWrapper).
 */
package com.yc.video.ui.view;

import android.view.View;

import com.yc.video.controller.ControlWrapper;

public interface InterControlView {

    /** Gives the component the means to drive the player it is attached to. */
    void attach(ControlWrapper controlWrapper);

    View getView();

    /** One of the VideoPlayer.STATE_ values. */
    void onPlayStateChanged(int playState);
}
