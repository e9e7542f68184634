/*
 * Sends any error from a video payment request straight to the presenter's view as onError, with
 * no filtering or extra steps.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.VideoPayPresenter;

import app.api.ApiErrorConsumer;

public class VideoPayErrorCallback extends ApiErrorConsumer {

    public final VideoPayPresenter presenter;

    public VideoPayErrorCallback(VideoPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code, message);
    }
}
