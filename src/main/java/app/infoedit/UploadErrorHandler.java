/*
 * Error consumer for a single photo upload that hides progress and reports the error. It posts no
 * further message, so the upload chain stops and any remaining paths stay pending.
 */
package app.infoedit;

import app.api.ApiErrorConsumer;

public class UploadErrorHandler extends ApiErrorConsumer {

    public final UploadHandler handler;

    public UploadErrorHandler(UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(int code, String msg) {
        handler.presenter.getView().hideProgress();
        handler.presenter.getView().onError(code, msg);
    }
}
