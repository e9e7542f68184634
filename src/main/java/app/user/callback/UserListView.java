/*
 * Callbacks a user-list presenter drives: the first page, further pages with a more-available
 * flag, the item count, and hiding the loader.
 */
package app.user.callback;

import com.sun.common.model.UserListResponse;

import app.mvp.base.RequestCallback;

public interface UserListView extends RequestCallback<PageStateListener> {

    void showUserList(UserListResponse userListResponse);

    void showMoreUsers(boolean isMore, UserListResponse userListResponse);

    void showItemCount(int count);

    void hideLoading();


}
