/*
 * Tracks scrolling of the chat message list. Dragging hides the keyboard, and reaching the top
 * while more pages exist starts loading the next history page.
 */
package app.chat.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.common.ui.act.mvp.msg.chat.UIChat;

public class ChatScrollListener extends RecyclerView.OnScrollListener {
    private final UIChat chat;

    public ChatScrollListener(UIChat chat) {
        this.chat = chat;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            UIChat.getKeyboardLayout(chat).hideKeyboard();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (UIChat.hasNextPage(chat)) {
            // canScrollVertically(-1) is false only when the list cannot move further up, so its
            // top is showing. The page index is advanced before the load is invoked, and
            // swipe-to-refresh is turned off.
            if (!recyclerView.canScrollVertically(-1)) {
                UIChat.nextPageIndex(chat);
                UIChat.getChatList(chat).getSwipeToRefresh().setEnabled(false);
                UIChat.invokeLoadHistory(chat, false);
            }
        }
    }
}
