/*
 * Declares a single login call that turns a LoginInfo into an Observable emitting a UserLogin.
 */
package app.net.api;

import com.sun.common.model.LoginInfo;

import app.purchase.store.model.UserLogin;
import io.reactivex.Observable;

public interface LoginApi {
    Observable<UserLogin> login(LoginInfo loginInfo);
}
