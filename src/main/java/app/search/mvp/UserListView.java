/*
 * Screen callbacks for the user search: a page of results with the more flag, or an error message.
 */
package app.search.mvp;

import app.mvp.base.BaseView;

import com.sun.common.model.UserListResponse;

public interface UserListView extends BaseView<UserListPresenter> {

    void showUserList(boolean more, UserListResponse response);

    void onError(String errorMsg);
}
