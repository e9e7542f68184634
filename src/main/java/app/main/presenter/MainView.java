/*
 * Callbacks through which the main presenter hands results back to its screen: profile, update,
 * unread counts, custom config, user list and log upload outcome.
 */
package app.main.presenter;

import com.sun.common.model.CustomeConfigResponse;
import com.sun.common.model.PersonalInfoResponse;
import com.sun.common.model.UnReadResponse;
import com.sun.common.model.UpdateInfo;
import com.sun.common.model.UserListResponse;

import app.mvp.base.RequestCallback;

public interface MainView extends RequestCallback<MainPresenterContract> {

    void showPersonalInfo(PersonalInfoResponse response);

    void showUpdateInfo(UpdateInfo updateInfo);

    void showUnread(UnReadResponse unread);

    void showCustomConfig(CustomeConfigResponse response);

    void showUserList(UserListResponse response);

    void showUploadResult(boolean isDeleted,String path,String url,int logId);
}
