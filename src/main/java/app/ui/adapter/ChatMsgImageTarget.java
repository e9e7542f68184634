/*
 * Glide target that receives a loaded bitmap for one chat message and shows it inside that
 * message's text. The adapter, message item and row holder are captured at construction, and the
 * ready callback uses the item's text and the holder's content view to rebuild the row text with
 * the bitmap in place of the gift name.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.RoomMsgItem;
import com.sun.common.ui.adapter.VideoChatMsgAdapter;

import in.videocall.hara.R;

import app.widget.BitmapSpan;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ChatMsgImageTarget extends SimpleTarget<Bitmap> {
    public final VideoChatMsgAdapter adapter;
    public final RoomMsgItem item;
    public final BaseViewHolder helper;

    public ChatMsgImageTarget(VideoChatMsgAdapter adapter, RoomMsgItem
            item, BaseViewHolder helper) {
        this.adapter = adapter;
        this.item = item;
        this.helper = helper;
    }

    // Replaces the gift name in the message text with the loaded bitmap
    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        SpannableString spannable = new SpannableString(item.getContent());
        BitmapSpan imageSpan = new BitmapSpan(bitmap);
        // Only the first occurrence of the gift name is covered. For example, content "sent Rose"
        // with gift name "Rose" gives start 5, so the span covers 5 to 9. If the name is absent,
        // start is -1, which setSpan rejects.
        int start = item.getContent().indexOf(item.getGname());
        spannable.setSpan(imageSpan, start, start + item.getGname().length(), 1);
        ((TextView) helper.getView(R.id.content)).setText(spannable);
    }
}
