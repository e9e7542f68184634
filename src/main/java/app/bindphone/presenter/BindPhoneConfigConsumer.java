/*
 * Success path for loading the bind-phone config: it hides the loading indicator and passes the
 * whole response to the view's showConfig.
 */
package app.bindphone.presenter;

import com.sun.common.model.CustomeConfigResponse;

import io.reactivex.functions.Consumer;

public class BindPhoneConfigConsumer implements Consumer<CustomeConfigResponse> {
    public final BindPhonePresenter presenter;

    public BindPhoneConfigConsumer(BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(CustomeConfigResponse baseBean) {
        presenter.getView().hideLoading();
        presenter.getView().showConfig(baseBean);
    }
}
