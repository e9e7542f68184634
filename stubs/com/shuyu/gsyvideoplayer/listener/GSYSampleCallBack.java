// Stand-in for GSYVideoPlayer (this app's fork): a VideoAllCallBack whose methods do nothing, to override selectively.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {

    @Override
    public void onStartPrepared(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onPlayStart(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onPlayReset(String url, Object... objects) {
    }

    @Override
    public void onError(String url, int what, int extra, Object... objects) {
    }
}
