/*
 * API error handler for the video payment presenter. It hands the code and message directly to the
 * view's error handler without touching the loading indicator.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.VideoPayPresenter;

import app.api.ApiErrorConsumer;

public class VideoPayErrorCallback2 extends ApiErrorConsumer {
    public final VideoPayPresenter presenter;

    public VideoPayErrorCallback2(VideoPayPresenter videoPayPresenter) {
        this.presenter = videoPayPresenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(code, msg);
    }
}
