package app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.RoomMsgItem;
import com.sun.common.ui.adapter.VideoChatMsgAdapter;

/**
 * Tap on a received call message's translate label after a failed try: the message is translated.
 */
public class RetryTranslateClickListener implements View.OnClickListener {
    public final VideoChatMsgAdapter adapter;
    public final BaseViewHolder holder;
    public final RoomMsgItem item;

    public RetryTranslateClickListener(VideoChatMsgAdapter adapter, BaseViewHolder holder, RoomMsgItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        VideoChatMsgAdapter.onTranslateClick(adapter, holder, item);
    }
}
