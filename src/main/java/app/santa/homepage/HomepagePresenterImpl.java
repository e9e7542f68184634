/*
 * Fetches user info through a UserRepositoryImpl and reports the result to its HomepageView,
 * registering itself as that view's presenter when it is constructed.
 */
package app.santa.homepage;

import app.net.api.UserInfoApi;
import app.data.remote.impl.UserRepositoryImpl;
import app.mvp.base.BasePresenter;

public class HomepagePresenterImpl extends BasePresenter<HomepageView> implements HomepagePresenter {

    public UserInfoApi api = new UserRepositoryImpl();

    public HomepagePresenterImpl(HomepageView view) {
        super(view);
        getView().setPresenter(this);
    }

    @Override
    public void loadUserInfo(String userId) {
        getView().onComplete();

        // The subscription goes to addDisposable; failures reach UserInfoErrorCallback, which also
        // calls onStart before onError.
        addDisposable(api.fetchUserInfo(userId)
                .subscribe(userInfoResponse -> {
                    //网络请求结束
                    getView().onStart();

                    getView().showUserInfo(userInfoResponse);

                }, new UserInfoErrorCallback(this)));
    }
}
