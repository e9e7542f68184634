/*
 * Presenter for the bind-phone screen. Each request shows the loading indicator and calls the API
 * service. The result passes through ApiResultTransformers.unwrapApiResult and then
 * RxSchedulers.schedulers before reaching a success consumer and an error handler, and both of
 * those hide the indicator. Subscriptions are registered with the base presenter through
 * addDisposable. The phone number is given to the success consumer so that showCodeSent receives
 * it.
 */
package app.bindphone.presenter;

import androidx.annotation.NonNull;

import app.api.ApiClientProvider;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import app.mvp.base.BasePresenter;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> implements BindPhonePresenterApi {

    public BindPhonePresenter(@NonNull BindPhoneView uiBindPhone) {
        super(uiBindPhone);
        getView().setPresenter(this);
    }

    @Override
    public void bindPhone(String token,String phone) {
        getView().showLoading();
        addDisposable(ApiClientProvider.getApiService().bindPhone(token, phone)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers())
                .subscribe(new BindPhoneSuccessConsumer(this, phone), new BindPhoneFailureHandler(this)));
    }

    @Override
    public void loadConfig() {
        getView().showLoading();
        addDisposable(ApiClientProvider.getApiService().getConfig()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers())
                .subscribe(new BindPhoneConfigConsumer(this), new BindPhoneErrorHandler(this)));
    }
}
