/*
 * View contract for the homepage: request callbacks plus showing the fetched user info.
 */
package app.santa.homepage;

import com.sun.common.model.UserInfoResponse;

import app.mvp.base.RequestCallback;

public interface HomepageView extends RequestCallback<HomepagePresenter> {
    void showUserInfo(UserInfoResponse userInfo);
}
