/*
 * Shows the in-call chat messages with a sent layout (type 1) and a received layout (type 2), and
 * drives the translation state of received messages. A click listener reaches startTranslate
 * through onTranslateClick, which marks the item as translating, shows the loading view and hands
 * the item to the TranslateListener. When a result comes back, applyTranslateResult stores it on
 * the matching item and rebinds that row. convert then calls updateTranslateViews, which picks a
 * translated, failed, loading or idle state from the item's fields. The state lives on each
 * RoomMsgItem, so a rebind restores it.
 */
package com.sun.common.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.RoomMsgItem;
import com.sun.common.model.TranslateTextResponse;
import com.sun.common.model.UserInfoResponse;

import in.videocall.hara.R;

import java.util.List;

import app.analytics.Analytics;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.ui.adapter.AvatarSpanTarget;
import app.ui.adapter.ChatMsgImageTarget;
import app.ui.adapter.RetryTranslateClickListener;
import app.ui.adapter.TranslateClickListener;
import app.client.core.account.manager.UserManager;
import app.util.ViewUtils;

public class VideoChatMsgAdapter extends BaseMultiItemQuickAdapter<RoomMsgItem, BaseViewHolder> {

    /**
     * When true, updateTranslateViews hides the whole translate area on received rows. Change it
     * through setTranslateDisabled so that the visible rows are rebound.
     */
    public boolean translateDisabled = false;
    /**
     * Profile of the other party, used only for the received-message avatar placeholder; it is
     * null until setUserInfo is called.
     */
    public UserInfoResponse userInfo;

    public interface TranslateListener {
        void onTranslateRequested(RoomMsgItem item);
    }

    /**
     * Receives each translate request. When it is null, startTranslate still shows the loading
     * state but nothing is requested, so the item stays marked as translating.
     */
    public TranslateListener translateListener;

    public void setTranslateListener(TranslateListener listener) {
        this.translateListener = listener;
    }

    public VideoChatMsgAdapter(List<RoomMsgItem> data) {
        super(data);
        // Item type 1 selects the sent layout and type 2 the received one; convert switches on the
        // same values.
        addItemType(1, R.layout.csitem_room_msg_send);
        addItemType(2, R.layout.clitem_room_msg_recv);
    }

    // Entry point for the translate click listeners.
    public static void onTranslateClick(VideoChatMsgAdapter adapter, BaseViewHolder viewHolder, RoomMsgItem item) {
        // Forwards to the instance method, so a listener holding the adapter and holder can start
        // a translation for that row.
        adapter.startTranslate(viewHolder, item);
    }

    public void setTranslateDisabled(boolean disabled) {
        this.translateDisabled = disabled;
        // Every row is rebound because the flag changes what updateTranslateViews shows on all
        // received messages.
        notifyDataSetChanged();
    }

    @Override
    public void convert(final BaseViewHolder viewHolder, final RoomMsgItem item) {
        switch (viewHolder.getItemViewType()) {
            case 1:
                // Message type 4 loads the gicon image as a bitmap into a target object instead of
                // setting the content text.
                if (item.getMsgType() == 4) {
                    ImageLoaderHolder.getInstance().load(mContext, new ImageRequest.Builder()
                        .url(item.getGicon())
                        .asBitmap()
                        .target(new ChatMsgImageTarget(this, item, viewHolder))
                        .build());
                } else {
                    viewHolder.setText(R.id.content, item.getContent());
                }
                // The sent row's avatar placeholder is derived from the signed-in user's id and
                // gender.
                ImageLoaderHolder.getInstance().load(mContext, new ImageRequest.Builder()
                    .circleCrop()
                    .placeholder(UserManager.getDefaultHeader(UserManager.getManager().getUserId(), UserManager.getManager().getGender()))
                    .url(item.getHead())
                    .diskCacheStrategy(3)
                    .imageView(viewHolder.getView(R.id.head))
                    .build());
                break;
            case 2:
                if (item.getMsgType() == 4) {
                    ImageLoaderHolder.getInstance().load(mContext, new ImageRequest.Builder()
                        .url(item.getGicon())
                        .asBitmap()
                        .target(new AvatarSpanTarget(this, item, viewHolder)).build());
                } else {
                    viewHolder.setText(R.id.content, item.getContent());
                }
                ImageLoaderHolder.getInstance().load(mContext, new ImageRequest.Builder()
                    .circleCrop()
                    .placeholder(userInfo == null ? R.drawable.cuic_default_header :
                        UserManager.getDefaultHeader(userInfo.aid, userInfo.gender))
                    .url(item.getHead())
                    .diskCacheStrategy(3)
                    .imageView(viewHolder.getView(R.id.head))
                    .build());
                // Only received rows carry translate views, so only they are updated.
                updateTranslateViews(viewHolder, item);
                break;
        }
    }

    public void setUserInfo(UserInfoResponse userInfo) {
        this.userInfo = userInfo;
    }

    public final void updateTranslateViews(BaseViewHolder viewHolder, RoomMsgItem item) {
        // Everything is first reset to hidden with the default backgrounds, because a recycled
        // holder may still show another item's translate state.
        ViewUtils.setVisibility(viewHolder.getView(R.id.translate_group), View.GONE);
        ViewUtils.setVisibility(viewHolder.getView(R.id.click_to_translate), View.GONE);
        ViewUtils.setVisibility(viewHolder.getView(R.id.translate_loading), View.GONE);
        ViewUtils.setVisibility(viewHolder.getView(R.id.fail_to_identify), View.GONE);
        ViewUtils.setVisibility(viewHolder.getView(R.id.translate_text), View.GONE);
        ViewUtils.setBackground(viewHolder.getView(R.id.msg_recv_group), R.drawable.ckic_item_recv);
        ViewUtils.setBackground(viewHolder.getView(R.id.contentGroup), R.color.transparent);

        // When translation is disabled, the row keeps the reset state with the translate group
        // gone.
        if (translateDisabled) {
            return;
        }

        ViewUtils.setVisibility(viewHolder.getView(R.id.translate_group), View.VISIBLE);
        // The listeners are set on every bind so a reused holder acts on the current item rather
        // than the one it showed before.
        ViewUtils.setOnClickListener(viewHolder.getView(R.id.click_to_translate),
            new TranslateClickListener(this, viewHolder, item));
        ViewUtils.setOnClickListener(viewHolder.getView(R.id.fail_to_identify),
            new RetryTranslateClickListener(this, viewHolder, item));

        // A stored translation wins over the fail flag, so if both are set the text is shown.
        // isTranslating is cleared because the result has arrived.
        if (!TextUtils.isEmpty(item.getTranslateStr())) {
            item.isTranslating = false;
            ViewUtils.setVisibility(viewHolder.getView(R.id.click_to_translate), View.GONE);
            ViewUtils.setVisibility(viewHolder.getView(R.id.translate_loading), View.GONE);
            ViewUtils.setVisibility(viewHolder.getView(R.id.fail_to_identify), View.GONE);
            ViewUtils.setVisibility(viewHolder.getView(R.id.translate_text), View.VISIBLE);
            ViewUtils.setText(viewHolder.getView(R.id.translate_text), item.getTranslateStr());
            ViewUtils.setBackground(viewHolder.getView(R.id.msg_recv_group), R.drawable.cbic_item_recv_alpha_40);
            ViewUtils.setBackground(viewHolder.getView(R.id.contentGroup), R.drawable.cldic_item_recv_content_half);
            return;
        }
        // A failed result with no text shows the retry view and clears isTranslating.
        if (item.isTranslateFail()) {
            item.isTranslating = false;
            ViewUtils.setVisibility(viewHolder.getView(R.id.click_to_translate), View.GONE);
            ViewUtils.setVisibility(viewHolder.getView(R.id.fail_to_identify), View.VISIBLE);
            ViewUtils.setVisibility(viewHolder.getView(R.id.translate_loading), View.GONE);
            ViewUtils.setVisibility(viewHolder.getView(R.id.translate_text), View.GONE);
            ViewUtils.setBackground(viewHolder.getView(R.id.msg_recv_group), R.drawable.cbic_item_recv_alpha_40);
            ViewUtils.setBackground(viewHolder.getView(R.id.contentGroup), R.drawable.cldic_item_recv_content_half);
            return;
        }
        // With no result yet, the row shows loading if a request is pending; otherwise it shows
        // the click-to-translate prompt with the default backgrounds.
        if (item.isTranslating) {
            ViewUtils.setVisibility(viewHolder.getView(R.id.click_to_translate), View.GONE);
            ViewUtils.setVisibility(viewHolder.getView(R.id.translate_loading), View.VISIBLE);
            ViewUtils.setBackground(viewHolder.getView(R.id.msg_recv_group), R.drawable.cbic_item_recv_alpha_40);
            ViewUtils.setBackground(viewHolder.getView(R.id.contentGroup), R.drawable.cldic_item_recv_content_half);
        } else {
            ViewUtils.setVisibility(viewHolder.getView(R.id.click_to_translate), View.VISIBLE);
            ViewUtils.setVisibility(viewHolder.getView(R.id.translate_loading), View.GONE);
            ViewUtils.setBackground(viewHolder.getView(R.id.msg_recv_group), R.drawable.ckic_item_recv);
            ViewUtils.setBackground(viewHolder.getView(R.id.contentGroup), R.color.transparent);
        }
        ViewUtils.setVisibility(viewHolder.getView(R.id.fail_to_identify), View.GONE);
        ViewUtils.setVisibility(viewHolder.getView(R.id.translate_text), View.GONE);
    }

    public final void startTranslate(BaseViewHolder baseViewHolder, RoomMsgItem item) {
        Analytics.getInstance().onEvent("click_to_translate_from_calling");
        // The flag is set before the request so that a rebind while waiting keeps the loading view
        // shown.
        item.isTranslating = true;
        ViewUtils.setVisibility(baseViewHolder.getView(R.id.click_to_translate), View.GONE);
        ViewUtils.setVisibility(baseViewHolder.getView(R.id.fail_to_identify), View.GONE);
        ViewUtils.setVisibility(baseViewHolder.getView(R.id.translate_loading), View.VISIBLE);
        ViewUtils.setVisibility(baseViewHolder.getView(R.id.translate_text), View.GONE);
        ViewUtils.setBackground(baseViewHolder.getView(R.id.msg_recv_group), R.drawable.cbic_item_recv_alpha_40);
        ViewUtils.setBackground(baseViewHolder.getView(R.id.contentGroup), R.drawable.cldic_item_recv_content_half);

        if (translateListener != null) {
            translateListener.onTranslateRequested(item);
        }
    }

    public void applyTranslateResult(boolean isFail, TranslateTextResponse result) {
        List<RoomMsgItem> list = getData();

        // Matches the result to a message by comparing the message timestamp as text with
        // result.msgId; a timestamp of 1700 needs msgId "1700". Only the first match is updated,
        // and a result with no match changes nothing.
        for (int i = 0; i < list.size(); i++) {
            RoomMsgItem item = list.get(i);
            if (TextUtils.equals("" + item.getTimestamp(), result.msgId)) {
                item.setTranslateStr(result.translatedText);
                item.setTranslateFail(isFail);
                // Rebinding this one row runs convert, which calls updateTranslateViews with the
                // new fields.
                notifyItemChanged(i);
                break;
            }
        }
    }
}
