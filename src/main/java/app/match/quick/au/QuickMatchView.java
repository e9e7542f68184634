/*
 * What the presenter needs from the screen: its binding, error text and user lists.
 */
package app.match.quick.au;

import com.sun.common.model.UserListResponse;

public interface QuickMatchView {
    void setPresenter(MatchPresenter presenter);

    void showError(String errorMsg);

    void showUserList(UserListResponse u);
}
