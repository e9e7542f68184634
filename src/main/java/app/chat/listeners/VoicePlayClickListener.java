/*
 * Click handler bound to one chat history entry; it plays that entry's msg in the simple player,
 * using the adapter's host context.
 */
package app.chat.listeners;

import android.view.View;

import com.sun.common.model.ChatHistoryResponse;
import com.sun.common.ui.act.UISimplePlayer;
import com.sun.common.ui.act.mvp.msg.chat.ChatListAdapter;

public class VoicePlayClickListener implements View.OnClickListener {
    private final ChatListAdapter adapter;
    private final ChatHistoryResponse.HistoryList data;

    public VoicePlayClickListener(ChatListAdapter adapter, ChatHistoryResponse.HistoryList data) {
        this.adapter = adapter;
        this.data = data;
    }

    // Repeated clicks are throttled by the AOP click aspect woven in at build time.
    @Override
    public void onClick(View v) {
        // Only entries with msgstatus 0 are played; any other status makes the click do nothing.
        if (data.msgstatus == 0) {
            UISimplePlayer.start(ChatListAdapter.hostContext(adapter), data.msg, null);
        }
    }
}
