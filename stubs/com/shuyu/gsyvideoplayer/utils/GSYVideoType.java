// Stand-in for GSYVideoPlayer: process-wide display settings every player reads when it starts, called members only.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    /** Show type: the whole video inside the view, keeping its aspect ratio. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** Show type: the video fills the view, keeping its aspect ratio and cropping the overflow. */
    public static final int SCREEN_TYPE_FULL = 4;

    /** Render type: a TextureView. */
    public static final int TEXTURE = 0;
    /** Render type: a SurfaceView. */
    public static final int SUFRACE = 1;

    private static int showType = SCREEN_TYPE_DEFAULT;
    private static int renderType = TEXTURE;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }

    public static void setRenderType(int type) {
        renderType = type;
    }

    public static int getRenderType() {
        return renderType;
    }
}
