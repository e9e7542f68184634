/*
 * Passes a user list response from an RxJava stream to the user list presenter's view through
 * showUserList; UserListPresenter.loadData uses it.
 */
package app.main.presenter;

import com.sun.common.model.UserListResponse;

import io.reactivex.functions.Consumer;

public class UserListConsumer implements Consumer<UserListResponse> {
    public final UserListPresenter presenter;

    public UserListConsumer(UserListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UserListResponse response) throws Exception {
        presenter.getView().showUserList(response);
    }
}
