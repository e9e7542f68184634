/*
 * When a set-language request fails, calls onStart on the view and shows a "fail" toast; the error
 * code and message are ignored, and showLanguageSetSuccess is not called.
 */
package app.language.mvp;

import app.api.ApiErrorConsumer;
import app.util.ToastUtils;

public class SetLanguageErrorCallback extends ApiErrorConsumer {

    public final LanguagePresenterImpl presenter;

    public SetLanguageErrorCallback(LanguagePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, java.lang.String errorMsg) {
        presenter.getView().onStart();
        ToastUtils.showEmptyToast("fail");
    }
}
