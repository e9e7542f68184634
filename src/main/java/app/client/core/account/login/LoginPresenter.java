/*
 * Drives a login in two stages: a LoginHandler gets provider credentials through a
 * LoginTypeCallback, then prepareLoginInfo normalises them and posts them to the server through
 * LoginApi. Credentials a provider returns are cached per login type in loginInfoCache, so a later
 * login of the same type skips the provider and posts straight away. The server reply reaches
 * LoginSuccessConsumer, which calls handleLoginResult, while errors go to PostInfoCallback; the
 * subscription is handed to addDisposable. The current handler is held so onActivityResult can
 * forward to it and onDestroy can release it.
 */
package app.client.core.account.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sun.common.model.LoginInfo;

import java.util.Locale;

import app.login.LoginHandler;
import app.startup.image.AppConstants;
import app.purchase.store.model.UserLogin;
import app.mvp.base.BasePresenter;
import app.net.api.LoginApi;
import app.data.remote.impl.LoginApiImpl;
import app.analytics.Analytics;
import app.client.core.stats.PatchSuccessConsumer;
import app.util.ChannelUtils;
import app.util.PrefsUtils;

public class LoginPresenter extends BasePresenter<LoginView> implements LoginActions {

    public LoginHandler loginCallback;
    public LoginApi loginService;
    public Context context;

    /**
     * Keyed by login type; only put is called on it here, so a cached credential is reused for
     * this presenter's lifetime.
     */
    public SparseArray<LoginInfo> loginInfoCache = new SparseArray<>();

    public LoginPresenter(LoginView view, Context context) {
        super(view);
        loginService = new LoginApiImpl();
        getView().setPresenter(this);

        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginCallback != null) {
            loginCallback.onDestroy();
        }
    }

    @Override
    public void login(int loginType, LoginHandler loginCallback) {
        // A replaced handler is released as at destroy, so its client does not stay connected.
        if (this.loginCallback != null && this.loginCallback != loginCallback) {
            this.loginCallback.onDestroy();
        }
        this.loginCallback = loginCallback;
        getView().onComplete();

        LoginInfo loginInfo = loginInfoCache.get(loginType);
        if (loginInfo != null) {
            prepareLoginInfo(loginInfo);
        } else {
            loginCallback.login(new LoginTypeCallback(this, loginType));
        }
    }

    public final void prepareLoginInfo(LoginInfo loginInfo) {
        // Names longer than 15 characters keep only their first 15, e.g. a 20-character name keeps
        // characters 0 to 14.
        if (loginInfo.name != null && loginInfo.name.length() > 15) {
            loginInfo.name = loginInfo.name.substring(0, 15);
        }

        if (TextUtils.isEmpty(loginInfo.birthday)) {
            // With no birthday, three ints come from the "birthday" preference
            // (AppConstants.DEFAULT_BIRTHDAY as fallback) and are joined as year-month-day with
            // month and day zero-padded, e.g. {1995, 3, 7} becomes 1995-03-07.
            int[] birthday = PrefsUtils.getIntArray("birthday", "-", AppConstants.DEFAULT_BIRTHDAY);
            loginInfo.birthday = birthday[0] + "-" + String.format(Locale.getDefault(), "%02d", birthday[1]) + "-" + String.format(Locale.getDefault(), "%02d", birthday[2]);
        }

        loginInfo.setChannel(ChannelUtils.getChannel(context));

        PatchSuccessConsumer.recordLoginInfo(loginInfo);

        addDisposable(loginService.login(loginInfo).subscribe(new LoginSuccessConsumer(this), new PostInfoCallback(this)));
    }


    public final void handleLoginResult(UserLogin userInfo) {
        // The event is logged before the checks, so it also counts replies that lack a session.
        Analytics.getInstance().onEvent("login_succeed");
        if (userInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(userInfo.session)) {
            return;
        }
        getView().onLoginSuccess(userInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginCallback != null) {
            loginCallback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
