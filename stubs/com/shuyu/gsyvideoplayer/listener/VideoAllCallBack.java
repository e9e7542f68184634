// Stand-in for GSYVideoPlayer (this app's fork): the player's state callbacks, called members only.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    /** Preparing of url has begun. objects: the title. */
    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    /** Playback has started after preparing. */
    void onPlayStart(String url, Object... objects);

    /** The video played to its end (not when looping). */
    void onAutoComplete(String url, Object... objects);

    /** A started player was released or set up again. */
    void onPlayReset(String url, Object... objects);

    /** The media player reported an error (android.media.MediaPlayer what/extra codes). */
    void onError(String url, int what, int extra, Object... objects);
}
