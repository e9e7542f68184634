/*
 * Makes a run of text clickable. A tap registers tv3 as a child-click id on the row's view holder
 * and then fires that holder's child-click handling with the held TextView, as if the view itself
 * had been clicked.
 */
package app.chat.listeners;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sun.common.ui.act.mvp.msg.chat.ChatListAdapter;

import in.videocall.hara.R;

public class HelperClickSpan extends ClickableSpan {
    private final ChatListAdapter.MyViewHolder helper;
    private final TextView view;
    private final ChatListAdapter adapter;

    public HelperClickSpan(ChatListAdapter adapter,ChatListAdapter.MyViewHolder helper, TextView view) {
        this.adapter = adapter;
        this.helper = helper;
        this.view = view;
    }

    @Override
    public void onClick(@NonNull View widget) {
        helper.addChildClickId(R.id.tv3).onChildClick(view);
    }
}
