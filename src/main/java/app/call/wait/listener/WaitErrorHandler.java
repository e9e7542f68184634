/*
 * Forwards an API error's message to the presenter's view through onError; the numeric code is
 * dropped.
 */
package app.call.wait.listener;

import app.api.ApiErrorConsumer;

public class WaitErrorHandler extends ApiErrorConsumer {

    private final VideoCallPresenter presenter;

    public WaitErrorHandler(VideoCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(message);
    }
}
