/*
 * Routes a long press on a child view of a chat row to the chat screen's item handler, looking up
 * the history entry at the pressed adapter position.
 */
package app.chat.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.model.ChatHistoryResponse;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

public class ChatItemLongClickListener implements BaseQuickAdapter.OnItemChildLongClickListener {
    private final UIChat chat;

    public ChatItemLongClickListener(UIChat chat) {
        this.chat = chat;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        UIChat.invokeItemClick(chat, (ChatHistoryResponse.HistoryList) UIChat.getHistoryList(chat).get(position), view);
        // Returning false leaves the event unconsumed.
        return false;
    }
}
