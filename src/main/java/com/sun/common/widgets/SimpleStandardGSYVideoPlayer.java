/*
 * Standard GSY video player that differs only by the layout resource returned from getLayoutId;
 * its three constructors pass straight to the base player.
 */
package com.sun.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import in.videocall.hara.R;

public class SimpleStandardGSYVideoPlayer extends StandardGSYVideoPlayer {
    public SimpleStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SimpleStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public SimpleStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base player builds its controls from this resource.
     */
    @Override
    public int getLayoutId() {
        return R.layout.simple_video_layout_standard;
    }

}
