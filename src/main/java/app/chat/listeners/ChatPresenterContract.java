/*
 * Declares what the chat screen can ask of its presenter: history paging, profile loading,
 * sending, translation, read and delete actions, and teardown through onDestroy.
 */
package app.chat.listeners;

import com.sun.common.model.SendTextBean;
import com.sun.common.model.TranslateAudioBean;
import com.sun.common.model.TranslateTextBean;

public interface ChatPresenterContract {
    void getChatHistoryList(int page, String aid, boolean isFirstEnter);

    void fetchUserInfo(String aid);

    void sendText(SendTextBean data);

    void onDestroy();

    void translateAudio(TranslateAudioBean translateAudioBean);

    void markRead(String chatContent);

    void deleteMessage(String mid);

    void translateText(TranslateTextBean translateBean);

    void sendVideoMessage(String videoPath, long time);
}
