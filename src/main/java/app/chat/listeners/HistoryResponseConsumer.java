/*
 * RxJava consumer that hands a loaded chat history response, together with the refresh flag fixed
 * at construction, to the presenter's view, which is looked up on each call.
 */
package app.chat.listeners;

import com.sun.common.model.ChatHistoryResponse;
import com.sun.common.ui.act.mvp.msg.chat.ChatPresenter;

import io.reactivex.functions.Consumer;

/**
 * 聊天历史加载结果回调。
 */
public class HistoryResponseConsumer implements Consumer<ChatHistoryResponse> {
    public final ChatPresenter presenter;
    public final boolean isRefresh;

    public HistoryResponseConsumer(ChatPresenter presenter, boolean isRefresh) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(ChatHistoryResponse response) {
        presenter.getView().showChatHistory(isRefresh, response);
    }
}
