package app.net.api;

import com.sun.common.model.LoginInfo;

import app.purchase.store.model.UserLogin;
import async.core.AsyncResult;

/**
 * Login takes a LoginInfo and returns a UserLogin.
 */
public interface LoginApi {
    AsyncResult<UserLogin> login(LoginInfo loginInfo);
}
