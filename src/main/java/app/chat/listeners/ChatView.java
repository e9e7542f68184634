/*
 * Callbacks a chat screen implements for its presenter, tied through BaseView to
 * ChatPresenterContract. They cover the sent-message echo, history pages with a refresh flag, send
 * and translation results, user info, video upload completion, status text, removing a message by
 * its timestamp, errors and hiding loading.
 */
package app.chat.listeners;

import com.sun.common.model.ChatHistoryResponse;
import com.sun.common.model.SendTextBean;
import com.sun.common.model.TranslateTextResponse;
import com.sun.common.model.UserInfoResponse;

import app.mvp.base.BaseView;

public interface ChatView extends BaseView<ChatPresenterContract> {
    void appendSentMessage(SendTextBean bean);

    void showChatHistory(boolean refresh, ChatHistoryResponse response);

    void showSendTextResult(SendTextBean bean);

    void showTranslation(TranslateTextResponse bean);

    void showUserInfo(UserInfoResponse response);

    void onVideoUploaded(String videoPath, long timestamp);

    void showMessageStatus(String msg);

    void removeMessage(long timestamp);

    void onError(int errorCode, String error);

    void hideLoading2();
}
