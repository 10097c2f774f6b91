/*
 * Stand-in for the video library's basic controller, a small working replacement: a layer over the video that passes
 * the player's state to its control components. A component added as dissociated lives elsewhere in the screen (for
 * example in the page that holds the player); it is told the state like the others and is let go when the player is
 * released, since it belongs to the video played last.
 */
package com.yc.video.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.yc.video.controller.ControlWrapper;
import com.yc.video.player.VideoPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BasisVideoController extends FrameLayout {

    /** Component -> whether it is dissociated (not a child of this controller). */
    private final LinkedHashMap<InterControlView, Boolean> mComponents = new LinkedHashMap<>();
    private ControlWrapper mControlWrapper;
    private int mPlayState = VideoPlayer.STATE_IDLE;

    public BasisVideoController(Context context) {
        super(context);
    }

    /** Whether the picture may turn with the device in full screen: this stand-in has no full-screen mode. */
    public void setEnableOrientation(boolean enableOrientation) {
    }

    public void addControlComponent(InterControlView component, boolean isDissociate) {
        if (component == null || mComponents.containsKey(component)) {
            return;
        }
        mComponents.put(component, isDissociate);
        if (!isDissociate) {
            addView(component.getView());
        }
        if (mControlWrapper != null) {
            component.attach(mControlWrapper);
        }
        component.onPlayStateChanged(mPlayState);
    }

    /** Called by VideoPlayer.setController. */
    public void setPlayer(VideoPlayer<?> player) {
        mControlWrapper = new ControlWrapper(player);
        for (InterControlView component : mComponents.keySet()) {
            component.attach(mControlWrapper);
        }
    }

    /** Called by the player on each change of state. */
    public void setPlayState(int playState) {
        mPlayState = playState;
        for (InterControlView component : new ArrayList<>(mComponents.keySet())) {
            component.onPlayStateChanged(playState);
        }
        if (playState == VideoPlayer.STATE_IDLE) {
            Iterator<Map.Entry<InterControlView, Boolean>> it = mComponents.entrySet().iterator();
            while (it.hasNext()) {
                if (it.next().getValue()) {
                    it.remove();
                }
            }
        }
    }
}
