/*
 * Turns any failure of the language-list request into a getLanguageListFail call on the
 * presenter's view; the error code and message are not passed on.
 */
package app.language.mvp;

import app.api.ApiErrorConsumer;

public class LanguageListErrorCallback extends ApiErrorConsumer {

    public final LanguagePresenterImpl presenter;

    public LanguageListErrorCallback(LanguagePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        presenter.getView().getLanguageListFail();
    }
}
