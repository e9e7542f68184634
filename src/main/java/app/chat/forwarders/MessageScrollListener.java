/*
 * Scroll listener for the message list: it shows the fragment's custom view with an animation when
 * scrolling stops, and hides it when the user starts dragging.
 */
package app.chat.forwarders;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.common.ui.act.mvp.msg.MessageFragment;

public class MessageScrollListener extends RecyclerView.OnScrollListener {

    public final MessageFragment fragment;

    public MessageScrollListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Other states, such as settling after a fling, leave the custom view as it is.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.showWithAnimation(MessageFragment.getCustomView(fragment));
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.hideWithAnimation(MessageFragment.getCustomView(fragment));
        }
    }
}
