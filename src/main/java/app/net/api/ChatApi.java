package app.net.api;

import com.sun.common.model.ChatHistoryResponse;
import com.sun.common.model.CustomIdResponse;
import com.sun.common.model.MessageResponse;
import com.sun.common.model.OfficialResponse;
import com.sun.common.model.SendMsgResponse;
import com.sun.common.model.SendTextBean;
import com.sun.common.model.UnReadResponse;

import app.gift.bean.BaseBean;
import async.core.AsyncResult;

/**
 * Chat calls: unread counts, message lists, history, blocking and sending.
 */
public interface ChatApi {
    AsyncResult<CustomIdResponse> getCustomId();

    AsyncResult<UnReadResponse> getUnread();

    AsyncResult<BaseBean> deleteChat(String targetUserSn);

    /**
     * Messages, history and official messages are all paged by an int page.
     */
    AsyncResult<MessageResponse> getMessages(int page);

    AsyncResult<BaseBean> markRead(String navigationSn);

    AsyncResult<ChatHistoryResponse> getChatHistory(int page, String userId);

    AsyncResult<BaseBean> blockChat(String userId);

    /**
     * The text payload goes as a SendTextBean, and SendMsgResponse comes back.
     */
    AsyncResult<SendMsgResponse> sendText(SendTextBean bean);

    AsyncResult<OfficialResponse> getOfficialMessages(int page);
}
