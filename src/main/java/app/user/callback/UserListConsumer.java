/*
 * Passes a loaded user list, with its refresh flag, to the presenter's delivery method.
 */
package app.user.callback;

import com.sun.common.model.UserListResponse;

import io.reactivex.functions.Consumer;

public class UserListConsumer implements Consumer<UserListResponse> {
    public final UserListPresenterImpl presenter;
    public final boolean refresh;

    /**
     * The refresh flag is fixed when the load is started and passed through unchanged.
     */
    public UserListConsumer(UserListPresenterImpl presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void accept(UserListResponse response) {
        UserListPresenterImpl.invokeDeliverUsers(presenter, refresh, response);
    }
}
