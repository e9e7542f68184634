/*
 * Presenter that loads pages of users for a search key through UserRepositoryImpl and hands each
 * response to the view, with failures routed through UserListErrorCallback. The subscription is
 * handed to addDisposable.
 */
package app.search.mvp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.data.remote.impl.UserRepositoryImpl;
import app.mvp.base.BasePresenter;
import app.net.api.UserInfoApi;

public class UserListPresenterImpl extends BasePresenter<UserListView> implements UserListPresenter {

    public UserInfoApi mApi;

    public UserListPresenterImpl(@NonNull UserListView view) {
        super(view);
        getView().setPresenter(this);
        mApi = new UserRepositoryImpl();
    }

    @Override
    public void loadUserList(boolean more, String searchKey, int page) {
        // A null or empty key returns with no request and no view callback. The more flag is not
        // sent with the request; it is handed back unchanged with the response.
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        addDisposable(mApi.getUsersByPage(searchKey, page)
                .subscribe(response -> getView().showUserList(more, response), new UserListErrorCallback(this)));
    }
}
