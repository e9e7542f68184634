/*
 * When a set-language request succeeds, calls onStart on the view, then showLanguageSetSuccess,
 * then shows a "success" toast; the response body is not read.
 */
package app.language.mvp;

import app.gift.bean.BaseBean;
import app.util.ToastUtils;

import io.reactivex.functions.Consumer;

public class SetLanguageSuccessCallback implements Consumer<BaseBean> {

    public final LanguagePresenterImpl presenter;

    public SetLanguageSuccessCallback(LanguagePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseBean responseBody) {
        presenter.getView().onStart();
        presenter.getView().showLanguageSetSuccess();
        ToastUtils.showEmptyToast("success");
    }
}
