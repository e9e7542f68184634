/*
 * Actions that the user list screen can ask its presenter to perform.
 */
package app.main.presenter;

public interface UserListContract {
    void loadData();

    void onDestroy();

    void loadPage(boolean isRefresh, int currentPage);
}
