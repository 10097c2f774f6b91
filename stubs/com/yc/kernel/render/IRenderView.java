/*
 * Stand-in for the video kernel's render view, a small working replacement: the view a VideoPlayer draws its frames
 * into. A RenderViewFactory makes one per playback; TextureRenderView is the plain one, and an app factory may wrap it
 * to choose its own scaling.
 */
package com.yc.kernel.render;

import android.media.MediaPlayer;
import android.view.View;

public interface IRenderView {

    /** Keeps the video's aspect ratio and fits it inside the view. */
    int SCALE_FIT = 0;
    /** Keeps the video's aspect ratio and fills the view, cutting off what sticks out. */
    int SCALE_CENTER_CROP = 1;

    /** The view the player adds beneath its controller. */
    View getView();

    /** Sends the frames of this player to the view's surface, now or once the surface exists. */
    void attachToPlayer(MediaPlayer player);

    /** The size of the video in pixels, known once the player has read the stream. */
    void setVideoSize(int videoWidth, int videoHeight);

    /** One of the SCALE_ values. */
    void setScaleType(int scaleType);

    /** Lets go of the player and the surface; the view is not used again. */
    void release();
}
