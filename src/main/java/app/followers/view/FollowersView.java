/*
 * Lists the callbacks the presenter drives on the followers screen: delivering pages, triggering
 * loads, showing the follow-limit dialog and setting the spinner state.
 */
package app.followers.view;

import com.sun.common.model.UserListResponse;

import app.mvp.base.RequestCallback;

public interface FollowersView extends RequestCallback<FollowersPresenterApi> {
    void showFollowers(boolean isRefresh, UserListResponse data);

    void loadFollowers();

    void retryLoadFollowers();

    void showFollowLimit();

    void showLoading();

    void hideLoading();
}
