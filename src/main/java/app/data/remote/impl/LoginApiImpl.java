/*
 * Implements LoginApi by sending the LoginInfo to the service's login endpoint, then unwrapping
 * the reply into a UserLogin and applying the shared scheduler transformer.
 */
package app.data.remote.impl;

import com.sun.common.model.LoginInfo;

import app.api.ApiClientProvider;
import app.net.api.LoginApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import app.purchase.store.model.UserLogin;
import io.reactivex.Observable;

public class LoginApiImpl implements LoginApi {

    @Override
    public Observable<UserLogin> login(LoginInfo info) {
        return ApiClientProvider.getApiService().login(info)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }
}
