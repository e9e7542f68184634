/*
 * Receives a LoginHandler's outcome: the built LoginInfo on success, or the reporting handler and
 * a message.
 */
package app.login;

import com.sun.common.model.LoginInfo;

public interface LoginCallback {

    void onLoginSuccess(LoginInfo info);

    void onLoginError(LoginHandler handler, String errorMessage);
}
