/*
 * Error consumer for a video-pay request that passes the error code and message unchanged to the
 * presenter's view onError.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.VideoPayPresenter;

import app.api.ApiErrorConsumer;

public class VideoPayErrorCallback3 extends ApiErrorConsumer {
    public final VideoPayPresenter presenter;

    public VideoPayErrorCallback3(VideoPayPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        presenter.getView().onError(errorCode, errorMsg);
    }
}
