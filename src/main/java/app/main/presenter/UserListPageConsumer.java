/*
 * Delivers one page of users to UserListPresenter and carries the isRefresh flag from the request,
 * so the value that loadPage was given reaches showUserPage.
 */
package app.main.presenter;

import com.sun.common.model.UserListResponse;

import io.reactivex.functions.Consumer;

public class UserListPageConsumer implements Consumer<UserListResponse> {
    public final UserListPresenter presenter;
    public final boolean isRefresh;

    public UserListPageConsumer(UserListPresenter presenter, boolean isRefresh) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(UserListResponse response) throws Exception {
        UserListPresenter.dispatchUsers(presenter, isRefresh, response);
    }
}
