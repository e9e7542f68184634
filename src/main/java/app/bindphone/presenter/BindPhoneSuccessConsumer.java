/*
 * Success path for binding a phone: it hides the loading indicator and calls showCodeSent with the
 * phone number captured when the request was made, because the response body is not read.
 */
package app.bindphone.presenter;

import app.gift.bean.BaseBean;
import io.reactivex.functions.Consumer;

public class BindPhoneSuccessConsumer implements Consumer<BaseBean> {
    public final BindPhonePresenter presenter;
    public final String phone;

    public BindPhoneSuccessConsumer(BindPhonePresenter presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void accept(BaseBean baseBean) {
        presenter.getView().hideLoading();
        presenter.getView().showCodeSent(phone);
    }
}
