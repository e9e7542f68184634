/*
 * View contract the bind-phone presenter drives: loading state, errors, the loaded config, and
 * showCodeSent for the bound number.
 */
package app.bindphone.presenter;

import com.sun.common.model.CustomeConfigResponse;

import app.mvp.base.BaseView;

public interface BindPhoneView extends BaseView<BindPhonePresenterApi> {
    void showCodeSent(String phone);

    void showConfig(CustomeConfigResponse response);
    void onError(int errCode, String message);

    void showLoading();

    void hideLoading();
}
