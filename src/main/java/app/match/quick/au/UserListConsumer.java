/*
 * Success handler for QuickMatchPresenter.loadUserList that passes the received user list straight
 * to the view's showUserList.
 */
package app.match.quick.au;

import com.sun.common.model.UserListResponse;

import io.reactivex.functions.Consumer;

public class UserListConsumer implements Consumer<UserListResponse> {
    public final QuickMatchPresenter owner;

    public UserListConsumer(QuickMatchPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(UserListResponse u) {
        owner.getView().showUserList(u);
    }
}
