/*
 * Declares what the call-wait screen must show when its presenter asks. This covers loading and
 * progress state, user info and user lists, call status and call messages, request errors and
 * general errors, the wait timeout, and closing a dialog.
 */
package app.call.wait.listener;

import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.UserListResponse;
import com.sun.common.model.VChatMsg;

import app.mvp.base.BaseView;

public interface CallView extends BaseView<CallPresenter> {
    void showLoading();

    void showUserInfo(UserInfoResponse resp);

    void showUserList(UserListResponse userListResponse);

    void onWaitTimeout();

    void hideProgress();

    void showCallStatus(int msgType, String userId, String userName, int status);

    void showCallMessage(VChatMsg vChatMsg);

    void showRequestError(int code, String message, int msgType);

    void dismissDialog();

    void onError(String message);
}
