/*
 * Glide target that puts a loaded bitmap into a chat message's text. Once the image is ready, the
 * first occurrence of the item's gname inside its content is covered by a BitmapSpan, and the
 * result is shown in the holder's content TextView.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.RoomMsgItem;
import com.sun.common.ui.adapter.VideoChatMsgAdapter;

import in.videocall.hara.R;

import app.widget.BitmapSpan;

public class AvatarSpanTarget extends SimpleTarget<Bitmap> {
    public final VideoChatMsgAdapter adapter;
    public final RoomMsgItem item;
    public final BaseViewHolder helper;

    public AvatarSpanTarget(VideoChatMsgAdapter adapter, RoomMsgItem item, BaseViewHolder helper) {
        this.adapter = adapter;
        this.item = item;
        this.helper = helper;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        SpannableString spannableString = new SpannableString(item.getContent());
        BitmapSpan imgSpan = new BitmapSpan(bitmap);
        // The span runs for gname's own length from its first match; for example, content "sent
        // Rose" with gname "Rose" gives the range 5 to 9.
        int startIndex = item.getContent().indexOf(item.getGname());
        spannableString.setSpan(imgSpan, startIndex, startIndex + item.getGname().length(), 1);
        TextView content = helper.getView(R.id.content);
        content.setText(spannableString);
    }
}
