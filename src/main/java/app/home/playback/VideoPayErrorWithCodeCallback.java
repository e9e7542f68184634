/*
 * Handles video payment API errors by first hiding the loading indicator. Code 102 is then treated
 * as a finished payment, and any other code is shown by the view as an error.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.VideoPayPresenter;

import app.api.ApiErrorConsumer;

public class VideoPayErrorWithCodeCallback extends ApiErrorConsumer {
    public final VideoPayPresenter presenter;

    public VideoPayErrorWithCodeCallback(VideoPayPresenter videoPayPresenter) {
        this.presenter = videoPayPresenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().hideLoading();

        if (code == 102) {
            presenter.getView().onPayFinished();
        } else {
            presenter.getView().onError(code, msg);
        }
    }
}
