/*
 * Stand-in for the video kernel's render view factory, a small working replacement: VideoPlayer asks it for a fresh
 * IRenderView each time playback opens.
 */
package com.yc.kernel.render;

import android.content.Context;

public abstract class RenderViewFactory {

    public abstract IRenderView createRenderView(Context context);
}
