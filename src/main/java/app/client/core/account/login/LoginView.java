/*
 * Callbacks for the login presenter: onLoginSuccess receives a reply carrying a session, and
 * hideLoading runs on a successful server reply.
 */
package app.client.core.account.login;

import app.purchase.store.model.UserLogin;
import app.mvp.base.RequestCallback;

public interface LoginView extends RequestCallback<LoginActions> {
    /**
     * 登录结果处理
     *
     * @param loginInfo 返回用户信息
     */
    void onLoginSuccess(UserLogin loginInfo);

    void hideLoading();

}
