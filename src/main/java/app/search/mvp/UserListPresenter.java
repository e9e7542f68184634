/*
 * Operation for loading one page of users that match a search key.
 */
package app.search.mvp;

public interface UserListPresenter {

    void loadUserList(boolean more, String searchKey, int page);
}
