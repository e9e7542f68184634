/*
 * Handles a failed report request, ignoring the code and message, by calling the view's onStart
 * and then onUploadFailed.
 */
package app.ui.me.listener.record;

import app.api.ApiErrorConsumer;

public class UploadErrorCallback extends ApiErrorConsumer {
    public final VideoUploadPresenter presenter;
    public UploadErrorCallback(VideoUploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onStart();
        presenter.getView().onUploadFailed();
    }
}
