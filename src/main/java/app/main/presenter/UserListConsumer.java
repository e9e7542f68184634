package app.main.presenter;

import com.sun.common.model.UserListResponse;

import u31f1.u3bd2.u411e.u411e_2;

public class UserListConsumer implements u411e_2<UserListResponse> {
    public final UserListPresenter presenter;

    public UserListConsumer(UserListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UserListResponse response) throws Exception {
        // Passes the whole match list response to the view; loadData uses this consumer.
        presenter.getView().showUserList(response);
    }
}
