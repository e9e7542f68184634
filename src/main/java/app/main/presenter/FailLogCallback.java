/*
 * API error handler for the main presenter that ignores the error code and message and shows a
 * fixed "fail" toast.
 */
package app.main.presenter;

import com.sun.common.ui.act.mvp.main.MainPresenter;

import app.api.ApiErrorConsumer;
import app.util.ToastUtils;

public class FailLogCallback extends ApiErrorConsumer {
    public final MainPresenter presenter;

    public FailLogCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.showEmptyToast("fail");
    }
}
