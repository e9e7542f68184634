// Stand-in for GSYVideoPlayer's sample EmptyControlVideo (sits in the library package in this app): a player without visible controls, mutable and keyed for CustomManager so several play at once.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mTopContainer.setVisibility(View.GONE);
        mFullscreenButton.setVisibility(View.GONE);
    }

    /** Plays without sound. */
    public void muteAudio() {
        setMute(true);
    }

    /** Keeps this player in CustomManager under key, beside other keyed players. */
    public void setKey(String key) {
        mKey = key;
    }

    @Override
    protected void onClickUiToggle() {
    }
}
