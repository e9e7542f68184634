/*
 * Login callback for the bind-phone click. On success it records a click_bind_phone event and asks
 * the screen's presenter to bind the returned token and phone number. A login error does nothing
 * here.
 */
package app.bindphone.presenter;

import com.sun.common.model.LoginInfo;
import com.sun.common.ui.act.mvp.me.bind.UIBindPhone;

import app.analytics.Analytics;
import app.login.LoginCallback;
import app.login.LoginHandler;

public class BindPhoneLoginCallback implements LoginCallback {
    public final BindPhoneClickListener listener;

    public BindPhoneLoginCallback(BindPhoneClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        //执行绑定
        Analytics.getInstance().onEvent("click_bind_phone");
        UIBindPhone.getPresenter(listener.phone).bindPhone(loginInfo.token, loginInfo.phoneNumber);
        // The config is requested only when the screen has none yet, so later bindings reuse the
        // one already loaded.
        if (UIBindPhone.getConfig(listener.phone) == null) {
            UIBindPhone.getPresenter(listener.phone).loadConfig();
        }
    }

    @Override
    public void onLoginError(LoginHandler loginHandler, String message) {
    }
}
