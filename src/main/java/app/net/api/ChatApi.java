/*
 * Declares chat operations, each returning an RxJava Observable of a response model. List-style
 * reads take an int page, while per-item calls take string keys.
 */
package app.net.api;

import com.sun.common.model.ChatHistoryResponse;
import com.sun.common.model.CustomIdResponse;
import com.sun.common.model.MessageResponse;
import com.sun.common.model.OfficialResponse;
import com.sun.common.model.SendMsgResponse;
import com.sun.common.model.SendTextBean;
import com.sun.common.model.UnReadResponse;

import app.gift.bean.BaseBean;
import io.reactivex.Observable;

public interface ChatApi {
    Observable<CustomIdResponse> getCustomId();

    Observable<UnReadResponse> getUnread();

    Observable<BaseBean> deleteChat(String targetUserSn);

    Observable<MessageResponse> getMessages(int page);

    Observable<BaseBean> markRead(String navigationSn);

    /**
     * Takes both a page and a user id, unlike getMessages, which takes only a page.
     */
    Observable<ChatHistoryResponse> getChatHistory(int page, String userId);

    Observable<BaseBean> deleteMessageRecord(String mid);

    /**
     * This is the only method here that takes a request bean rather than plain values, and it
     * emits a SendMsgResponse instead of a BaseBean.
     */
    Observable<SendMsgResponse> sendText(SendTextBean bean);

    Observable<OfficialResponse> getOfficialMessages(int page);
}
