/*
 * Receives the provider's outcome for one login type, logs a success or failure event named for
 * that type (1 Google, 2 Facebook, anything else phone), and hands the result back to the
 * presenter. On success it caches the credentials in the presenter's loginInfoCache before calling
 * prepareLoginInfo, so later logins of that type skip the provider; on error it reports code -1
 * with the provider's message to the view.
 */
package app.client.core.account.login;

import com.sun.common.model.LoginInfo;

import app.login.LoginCallback;
import app.login.LoginHandler;
import app.analytics.Analytics;

public class LoginTypeCallback implements LoginCallback {
    public final int loginType;
    public final LoginPresenter presenter;

    public LoginTypeCallback(LoginPresenter presenter, int loginType) {
        this.presenter = presenter;
        this.loginType = loginType;
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        if (loginType == 1) {
            Analytics.getInstance().onEvent("login_google_succeed");
        } else if (loginType == 2) {
            Analytics.getInstance().onEvent("login_facebook_succeed");
        } else {
            Analytics.getInstance().onEvent("login_phone_succeed");
        }

        presenter.loginInfoCache.put(loginType, loginInfo);
        presenter.prepareLoginInfo(loginInfo);
    }

    @Override
    public void onLoginError(LoginHandler loginHandler, String error) {

        if (loginType == 1) {
            Analytics.getInstance().onEvent("login_google_failed");
        } else if (loginType == 2) {
            Analytics.getInstance().onEvent("login_facebook_failed");
        } else {
            Analytics.getInstance().onEvent("login_phone_failed");
        }

        presenter.getView().onError(-1, error);
    }

}
