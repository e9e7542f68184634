/*
 * Callbacks that the user list presenter drives: full-list and paged results, a numeric loading
 * state, errors, and hiding the loader.
 */
package app.main.presenter;

import com.sun.common.model.UserListResponse;

import app.mvp.base.RequestCallback;

public interface UserListView extends RequestCallback<UserListContract> {
    void showUserList(UserListResponse response);

    void showUserPage(boolean isRefresh, UserListResponse response);

    void showLoadingState(int state);

    void showError(String error);

    void hideLoading();
}
