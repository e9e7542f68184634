/*
 * Renders a chat history list in which each item's type picks one of five row layouts. convert
 * routes sent rows, received rows (layout types 2 and 5), warning rows and system rows to their
 * own binders. Sent and received binders first reset the recycled views in bindCommonFields, then
 * load the avatar and call bindMessageContent, which shows only the views for the message's
 * msgType. Voice playback and translation change item.msgstatus, item.info and playPosition, then
 * call notify methods so rows rebind and draw the new state. Translation leaves through
 * TranslateListener, and updateTranslateResult takes results back in, matched by message id.
 */
package com.sun.common.ui.act.mvp.msg.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.ChatHistoryResponse;
import com.sun.common.model.TranslateTextResponse;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.VoiceMsgInfo;
import com.sun.common.widgets.text.AutoLinkStyleTextView;

import in.videocall.hara.R;

import java.util.List;

import app.analytics.Analytics;
import app.chat.listeners.ChatListAdapterPrimaryClickAspect;
import app.chat.listeners.ChatListAdapterRetryClickAspect;
import app.chat.listeners.ChatListAdapterSecondaryClickAspect;
import app.chat.listeners.HelperClickSpan;
import app.chat.listeners.RankingClickListener;
import app.chat.listeners.VoicePlayClickListener;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.im.message.MessageType;
import app.client.core.account.manager.UserManager;
import app.util.AudioPlayerHost;
import app.util.DateFormatter;
import app.util.DeviceInfo;
import app.util.PrefsUtils;
import app.util.SpannableLinkHelper;
import app.util.TextViewUtils;
import app.util.ViewUtils;

/**
 * Rows are bound from mutable HistoryList items, and binding writes back into them (msg for calls,
 * info.time for voice, isTranslating), so the items serve as per-row view state across rebinds.
 */
public class ChatListAdapter extends BaseMultiItemQuickAdapter<ChatHistoryResponse.HistoryList, ChatListAdapter.MyViewHolder> {
    /**
     * Decides whether type 4 rows show the common-problem panel or the warning text.
     */
    public boolean showCommonProblem;
    /**
     * Adapter position of the row whose voice clip is playing, or -1 when none is; togglePlay and
     * startVoicePlayback set it, and the playback completion callback resets it.
     */
    public int playPosition = -1;
    /**
     * Chat partner profile; may be null, and received rows then fall back to the generic avatar
     * placeholder and hide the property badge.
     */
    public UserInfoResponse userInfo;
    public TranslateListener translateListener;
    /**
     * When true, received rows keep the whole translate area hidden.
     */
    public boolean translateHidden;

    /**
     * Registers one layout per item type 1 to 5; type 5 rows go through bindReceiveItem too, so
     * the thank layout must carry the same view ids as the receive layout.
     */
    public ChatListAdapter(List<ChatHistoryResponse.HistoryList> datas, boolean showCommonProblem) {
        super(datas);
        this.showCommonProblem = showCommonProblem;
        addItemType(1, R.layout.czxitem_chat_send);
        addItemType(2, R.layout.cjsitem_chat_receive);
        addItemType(3, R.layout.colitem_group_chat_system);
        addItemType(4, R.layout.cmitem_chat_warning);
        addItemType(5, R.layout.chitem_chat_thank_receive);
    }

    /**
     * Every received row's translate area depends on this flag, so all rows are rebound instead of
     * one.
     */
    public void setTranslateHidden(boolean translateHidden) {
        this.translateHidden = translateHidden;
        notifyDataSetChanged();
    }

    /**
     * Holders are recycled, so every view a later branch may show, hide or restyle is put back to
     * a default here; bindSendItem and bindReceiveItem call it before anything else.
     */
    public final void bindCommonFields(BaseViewHolder helper) {
        helper.getView(R.id.img_chat_item_pic).setVisibility(View.GONE);
        helper.getView(R.id.img_chat_item_voice).setVisibility(View.GONE);
        helper.getView(R.id.txt_chat_item_voice_time).setVisibility(View.GONE);
        // Only some layouts include the gift frame; getView gives null where the id is absent, so
        // the gift views are touched only when it exists.
        if (helper.getView(R.id.frame_chat_item_gift_root) != null) {
            helper.getView(R.id.frame_chat_item_gift_root).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.txt_chat_item_gift)).setGravity(DeviceInfo.isArabic() ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
            ((TextView) helper.getView(R.id.txt_chat_item_gift)).setGravity(DeviceInfo.isArabic() ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        ((TextView) helper.getView(R.id.txt_chat_item_content)).setGravity(DeviceInfo.isArabic() ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Converts dp to pixels, rounding by adding 0.5: at density 3, 20 dp gives 60.5, stored as
        // 60, and 24 dp gives 72.5, stored as 72.
        float density = mContext.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density + 0.5f);
        int paddingBottom = (int) (24 * density + 0.5f);
        // Only the row at the last data position gets the 24 dp bottom padding; the other branch
        // sets it back to 0 because a recycled holder may still carry it.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.getView(R.id.relative_chat_item_root).setPadding(padding, 0, padding, paddingBottom);
        } else {
            helper.getView(R.id.relative_chat_item_root).setPadding(padding, 0, padding, 0);
        }


        ((AutoLinkStyleTextView) helper.getView(R.id.txt_chat_warning)).setOnClickCallBack(() -> helper.addOnClickListener(R.id.txt_chat_warning));
        ((AutoLinkStyleTextView) helper.getView(R.id.txt_chat_warning)).setText(R.string.group_chat_warning);
        // bindMessageContent hides the content bubble for received gifts, so these views are made
        // visible again on every bind.
        helper.getView(R.id.txt_chat_item_time).setVisibility(View.VISIBLE);
        helper.getView(R.id.img_chat_item_head).setVisibility(View.VISIBLE);
        helper.getView(R.id.relative_chat_item_content).setVisibility(View.VISIBLE);
        // Image and video rows clear the bubble, so each bind restores its layout's own bubble.
        ViewUtils.setBackgroundRes(helper.getView(R.id.relative_chat_item_content), helper.getItemViewType() == 1
                ? R.drawable.chat_bubble_send : helper.getItemViewType() == 2 ? R.drawable.chat_bubble_receive : 0);
        // Warning and common-problem views belong to type 4 rows and stay hidden in message rows.
        helper.getView(R.id.txt_chat_warning).setVisibility(View.GONE);
        helper.getView(R.id.rl_common_problem).setVisibility(View.GONE);
        // Registering child ids routes these clicks and long clicks to the adapter's child click
        // listeners.
        helper.addOnClickListener(R.id.img_chat_item_head);
        helper.addOnClickListener(R.id.img_chat_item_pic);
        helper.addOnLongClickListener(R.id.img_chat_item_pic);
        helper.addOnLongClickListener(R.id.txt_chat_item_voice_content);
        helper.addOnLongClickListener(R.id.txt_chat_item_content);
        ViewUtils.setOnClick(helper.getView(R.id.view_ranking), new RankingClickListener(this));
    }

    /**
     * msgstatus 1 shows the resend button, 0 hides both it and the progress bar, and 2 shows only
     * the progress bar; other values, such as 3 set during voice playback, change neither view.
     */
    public final void bindSendItem(BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        bindCommonFields(helper);
        if (item.msgstatus == 1) {
            helper.getView(R.id.frame_chat_item_resend).setVisibility(View.VISIBLE);
            helper.getView(R.id.pgb_chat_item).setVisibility(View.GONE);
            helper.addOnClickListener(R.id.frame_chat_item_resend);
        } else if (item.msgstatus == 0) {
            helper.getView(R.id.frame_chat_item_resend).setVisibility(View.GONE);
            helper.getView(R.id.pgb_chat_item).setVisibility(View.GONE);
        } else if (item.msgstatus == 2) {
            helper.getView(R.id.frame_chat_item_resend).setVisibility(View.GONE);
            helper.getView(R.id.pgb_chat_item).setVisibility(View.VISIBLE);
        }

        // The sender's own avatar comes from the account manager, and the placeholder comes from
        // the user's own id and gender.
        String head = UserManager.getManager().getHeadUrl();

        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder requestBuilder = new ImageRequest.Builder();
        requestBuilder.url(head);
        requestBuilder.circleCrop();
        requestBuilder.placeholder(UserManager.getDefaultHeader(UserManager.getManager().getUserId(), UserManager.getManager().getGender()));
        requestBuilder.imageView((ImageView) helper.getView(R.id.img_chat_item_head));
        requestBuilder.diskCacheStrategy(3);
        imageLoader.load(mContext, requestBuilder.build());
        bindMessageContent(false, helper, item);
    }

    /**
     * The partner avatar URL is read from the "current_chat_head" preference, defaulting to an
     * empty string.
     */
    public final void bindReceiveItem(BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        bindCommonFields(helper);
        String head = PrefsUtils.getString(mContext, "current_chat_head", "");
        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder requestBuilder = new ImageRequest.Builder();
        requestBuilder.url(head);
        requestBuilder.circleCrop();
        requestBuilder.placeholder(userInfo == null ? R.drawable.cuic_default_header : UserManager.getDefaultHeader(userInfo.aid, userInfo.gender));
        requestBuilder.imageView((ImageView) helper.getView(R.id.img_chat_item_head));
        requestBuilder.diskCacheStrategy(3);
        imageLoader.load(mContext, requestBuilder.build());


        // Only received rows make the text bubble clickable.
        helper.addOnClickListener(R.id.txt_chat_item_content);
        bindMessageContent(true, helper, item);
        // The property badge shows only when the current user is female and the partner's
        // propertyType is 1.
        if (UserManager.getManager().isFemale() && userInfo != null && userInfo.propertyType == 1) {
            ViewUtils.setVisibility(helper.getView(R.id.ic_property), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(helper.getView(R.id.ic_property), View.GONE);
        }
        // All translate views are reset first; after that only text and voice rows, with
        // translation not hidden, go on to pick one of four states: failed, translated, loading or
        // not yet asked.
        ViewUtils.setVisibility(helper.getView(R.id.translate_group), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.click_to_translate), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.translate_loading), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.fail_to_identify), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.translate_text), View.GONE);
        ViewUtils.setBackgroundRes(helper.getView(R.id.translate_group), R.drawable.c96shape_bottom_corner_8_white);
        if (item.msgType != MessageType.ContentType.TEXT.getMsgContentType() &&
                item.msgType != MessageType.ContentType.VOICE.getMsgContentType()) {
            return;
        }
        if (translateHidden) {
            return;
        }
        ViewUtils.setVisibility(helper.getView(R.id.translate_group), View.VISIBLE);
        // 点击翻译文字
        ViewUtils.setOnClick(helper.getView(R.id.click_to_translate), new ChatListAdapterPrimaryClickAspect(this, helper, item));
        // 点击翻译失败
        ViewUtils.setOnClick(helper.getView(R.id.fail_to_identify), new ChatListAdapterSecondaryClickAspect(this, helper, item));

        // Failure is tested before success, so a translateStr equal to "&null;" counts as a
        // failure and is never shown as translated text; each settled state also clears
        // isTranslating.
        if (item.info != null && (item.info.isTranslateFail || TextUtils.equals("&null;", item.info.translateStr))) {
            item.info.isTranslating = false;
            // 显示之前的翻译失败，点击重新识别
            ViewUtils.setVisibility(helper.getView(R.id.click_to_translate), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.translate_loading), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.translate_text), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.fail_to_identify), View.VISIBLE);
            ViewUtils.setBackgroundRes(helper.getView(R.id.translate_group), R.drawable.c2shape_bottom_corner_8_purple);
            return;
        } else if (item.info != null && !TextUtils.isEmpty(item.info.translateStr)) {
            item.info.isTranslating = false;
            ViewUtils.setVisibility(helper.getView(R.id.click_to_translate), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.translate_loading), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.fail_to_identify), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.translate_text), View.VISIBLE);
            ViewUtils.setBackgroundRes(helper.getView(R.id.translate_group), R.drawable.c2shape_bottom_corner_8_purple);
            ViewUtils.setText((TextView) helper.getView(R.id.translate_text), item.info.translateStr);
            return;
        } else if (item.info != null && item.info.isTranslating) {
            ViewUtils.setVisibility(helper.getView(R.id.click_to_translate), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.translate_loading), View.VISIBLE);
            ViewUtils.setBackgroundRes(helper.getView(R.id.translate_group), R.drawable.c2shape_bottom_corner_8_purple);
        } else {
            ViewUtils.setVisibility(helper.getView(R.id.click_to_translate), View.VISIBLE);
            ViewUtils.setVisibility(helper.getView(R.id.translate_loading), View.GONE);
        }
        ViewUtils.setVisibility(helper.getView(R.id.translate_text), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.fail_to_identify), View.GONE);
    }

    /**
     * The background and text drawable of tv_system are reset first because holders are recycled;
     * only CALL messages get the warning background and an icon.
     */
    public final void bindSystemItem(MyViewHolder helper, ChatHistoryResponse.HistoryList item) {
        helper.setVisible(R.id.tv_system, true);
        helper.setBackgroundRes(R.id.tv_system, 0);

        TextViewUtils.setTextDrawableRes((TextView) helper.getView(R.id.tv_system), -1);
        if (item.msgType == MessageType.ContentType.CALL.getMsgContentType()) {
            helper.setBackgroundRes(R.id.tv_system, R.drawable.cihbg_warning);
            // call_type 0 means a video call; any other value uses the voice wording and icons.
            boolean isVoice = item.info.call_type != 0;
            int drawable;
            // The success icon is used when cstatus is 0 or the call lasted any time; for example
            // cstatus 5 with duration 30 gets the success icon, and with duration 0 the failure
            // icon.
            if (item.info.cstatus == 0 || item.info.duration > 0) {
                drawable = isVoice ? R.drawable.c2ic_voice_suc : R.drawable.cl6ic_video_suc;
            } else {
                drawable = isVoice ? R.drawable.cpoic_voice_fail : R.drawable.chic_video_fail;
            }
            // item.msg is rebuilt from call info on every bind, overwriting the stored text; info
            // must be non-null, and info.time must parse as an integer or parseInt throws
            // NumberFormatException.
            switch (item.info.cstatus) {
                case 0:
                    item.msg = mContext.getString(R.string.video_status0, isVoice ? mContext.getString(R.string.voice) : mContext.getString(R.string.video), DateFormatter.formatDuration(item.info.duration), DateFormatter.formatClockInZone(Integer.parseInt(item.info.time)));
                    break;
                case 1:
                    item.msg = mContext.getString(R.string.video_status1, isVoice ? mContext.getString(R.string.voice) : mContext.getString(R.string.video), DateFormatter.formatClockInZone(Integer.parseInt(item.info.time)));
                    break;
                case 2:
                    item.msg = mContext.getString(R.string.video_status2, isVoice ? mContext.getString(R.string.voice) : mContext.getString(R.string.video), DateFormatter.formatClockInZone(Integer.parseInt(item.info.time)));
                    break;
                case 3:
                    item.msg = mContext.getString(R.string.video_status3, isVoice ? mContext.getString(R.string.voice) : mContext.getString(R.string.video), DateFormatter.formatClockInZone(Integer.parseInt(item.info.time)));
                    break;
                // Statuses beyond 3 use the completed-call text when a duration exists (status0
                // with the formatted duration), otherwise the status4 text.
                default:
                    if (item.info.duration > 0) {
                        item.msg = mContext.getString(R.string.video_status0, isVoice ? mContext.getString(R.string.voice) : mContext.getString(R.string.video), DateFormatter.formatDuration(item.info.duration), DateFormatter.formatClockInZone(Integer.parseInt(item.info.time)));
                    } else {
                        item.msg = mContext.getString(R.string.video_status4, isVoice ? mContext.getString(R.string.voice) : mContext.getString(R.string.video), DateFormatter.formatClockInZone(Integer.parseInt(item.info.time)));
                    }
            }
            if (!TextUtils.isEmpty(item.msg)) {
                helper.setText(R.id.tv_system, item.msg);
                TextViewUtils.setTextDrawableRes((TextView) helper.getView(R.id.tv_system), drawable);
            }
        } else {
            helper.setText(R.id.tv_system, item.msg);
        }
    }

    /**
     * Dispatches on the holder's view type; type 5 rows share the received-row binder.
     */
    @Override
    public void convert(MyViewHolder helper, ChatHistoryResponse.HistoryList item) {
        if (helper.getItemViewType() == 1) {
            bindSendItem(helper, item);
        } else if (helper.getItemViewType() == 2 || helper.getItemViewType() == 5) {
            bindReceiveItem(helper, item);
        } else if (helper.getItemViewType() == 4) {
            // In this library setGone's flag means visible: true shows the view and false removes
            // it.
            if (!showCommonProblem) {
                helper.setGone(R.id.txt_chat_warning, true);
                helper.setGone(R.id.rl_common_problem, false);
                // Both branches set the same warning text; only free users who are not female also
                // get the callback that registers the warning as a clickable child.
                if (!UserManager.getManager().isFemale() && UserManager.getManager().isFreeUser()) {
                    ((AutoLinkStyleTextView) helper.getView(R.id.txt_chat_warning)).setText((R.string.group_chat_warning));
                    ((AutoLinkStyleTextView) helper.getView(R.id.txt_chat_warning)).setOnClickCallBack(() -> helper.addOnClickListener(R.id.txt_chat_warning));
                } else {
                    ((AutoLinkStyleTextView) helper.getView(R.id.txt_chat_warning)).setText((R.string.group_chat_warning));
                }
            } else {
                helper.setGone(R.id.txt_chat_warning, false);
                helper.setGone(R.id.rl_common_problem, true);
                // tv3 gets a colored link built from three string resources, and HelperClickSpan
                // handles its clicks.
                TextView tv = helper.getView(R.id.tv3);
                SpannableLinkHelper.showColoredLink(tv, mContext.getString(R.string.common3_1), mContext.getString(R.string.common3_2), mContext.getString(R.string.common3_3),
                        new HelperClickSpan(this, helper, tv));
                helper.addOnClickListener(R.id.nav1);
                helper.addOnClickListener(R.id.nav4);
            }
        } else if (helper.getItemViewType() == 3) {
            bindSystemItem(helper, item);
        }
    }

    /**
     * isReceiver is true only when called from bindReceiveItem; it matters only for gift rows.
     */
    public final void bindMessageContent(boolean isReceiver, BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        // An stime of 0 means no timestamp, so the time header is removed.
        if (item.stime == 0) {
            helper.setGone(R.id.txt_chat_item_time, false);
        } else {
            helper.setGone(R.id.txt_chat_item_time, true);
            helper.setText(R.id.txt_chat_item_time, DateFormatter.formatDateTimeMinutes(item.stime));
        }
        if (item.msgType == MessageType.ContentType.TEXT.getMsgContentType()) {
            helper.getView(R.id.txt_chat_item_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_chat_item_voice_content).setVisibility(View.GONE);
            helper.setText(R.id.txt_chat_item_content, item.msg);
            helper.getView(R.id.video_item_layout).setVisibility(View.GONE);
            helper.getView(R.id.txt_chat_item_voice_time).setVisibility(View.GONE);
            helper.getView(R.id.img_chat_item_voice).setVisibility(View.GONE);
        } else if (item.msgType == MessageType.ContentType.VOICE.getMsgContentType()) {
            helper.getView(R.id.txt_chat_item_content).setVisibility(View.GONE);
            helper.getView(R.id.video_item_layout).setVisibility(View.GONE);
            helper.getView(R.id.txt_chat_item_voice_content).setVisibility(View.VISIBLE);
            // Minimum voice bubble width: 78 dp converted to pixels.
            int minVoiceWidth = (int) (DeviceInfo.density * 78);
            if (item.info != null) {
                if (!TextUtils.isEmpty(item.info.time)) {
                    // When the duration text contains the ″ mark, its last character is dropped,
                    // so "12″" becomes "12"; the field keeps the trimmed value for later binds.
                    if (item.info.time.contains("″")) {
                        item.info.time = item.info.time.substring(0, item.info.time.length() - 1);
                    }
                }
                // A missing or non-numeric duration stays 0, which gives the minimum width.
                int time = 0;
                try {
                    time = Integer.valueOf(item.info.time);
                } catch (NumberFormatException ignored) {
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.txt_chat_item_voice_content).getLayoutParams();
                // The voice bubble grows with the duration, capped at 60 seconds
                int maxIncreaseWidth = ((TextView) helper.getView(R.id.txt_chat_item_content)).getMaxWidth() - minVoiceWidth;
                // Worked example at density 3 with a 780 px max width: the extra room is 780 - 234
                // = 546, integer division gives 9 px per second, so 12 s gives 12 * 9 + 234 = 342
                // px, and 90 s is capped at 60 for 774 px.
                layoutParams.width = (time > 60 ? 60 : time) * (maxIncreaseWidth / 60) + minVoiceWidth;
                helper.getView(R.id.txt_chat_item_voice_content).setLayoutParams(layoutParams);
                // Sent rows show the duration only once msgstatus is 0; received rows always show
                // it with the ″ mark added back.
                if (helper.getItemViewType() == 1 && item.msgstatus != 0) {
                    helper.setGone(R.id.txt_chat_item_voice_time, false);
                } else {
                    helper.setGone(R.id.txt_chat_item_voice_time, true);
                    helper.setText(R.id.txt_chat_item_voice_time, item.info.time + "″");
                }
            }
            // msgstatus 3 marks the playing row; the animation restarts on each rebind so a
            // notified row keeps animating, using the left-facing horn for sent rows.
            if (item.msgstatus == 3) {
                if (helper.getItemViewType() == 1) {
                    helper.setImageResource(R.id.img_chat_item_voice, R.drawable.cnnhorn_animation_left);
                } else {
                    helper.setImageResource(R.id.img_chat_item_voice, R.drawable.cnkhorn_animation);
                }
                AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) helper.getView(R.id.img_chat_item_voice)).getDrawable();
                animationDrawable.start();
            } else {
                if (helper.getItemViewType() == 1) {
                    helper.setImageResource(R.id.img_chat_item_voice, R.mipmap.c5bg_horn_left);
                } else {
                    helper.setImageResource(R.id.img_chat_item_voice, R.mipmap.cggbg_horn);
                }
            }
            helper.setGone(R.id.img_chat_item_voice, true);
            helper.setText(R.id.txt_chat_item_voice_content, "");
            // The voice bubble's own click listener gets both the holder and the item.
            helper.getView(R.id.txt_chat_item_voice_content).setOnClickListener(new ChatListAdapterRetryClickAspect(this, helper, item));
        } else if (item.msgType == MessageType.ContentType.IMAGE.getMsgContentType()) {
            helper.getView(R.id.txt_chat_item_voice_content).setVisibility(View.GONE);
            helper.getView(R.id.txt_chat_item_content).setVisibility(View.GONE);
            helper.getView(R.id.video_item_layout).setVisibility(View.GONE);
            helper.getView(R.id.img_chat_item_pic).setVisibility(View.VISIBLE);
            ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
            ImageRequest.Builder requestBuilder = new ImageRequest.Builder();
            requestBuilder.url(item.msg);
            requestBuilder.placeholder(R.drawable.cfbg_default_cover);
            requestBuilder.imageView((ImageView) helper.getView(R.id.img_chat_item_pic));
            requestBuilder.diskCacheStrategy(3);
            imageLoader.load(mContext, requestBuilder.build());
            ViewUtils.setBackgroundColor(helper.getView(R.id.relative_chat_item_content), ContextCompat.getColor(mContext, R.color.transparent));
        } else if (item.msgType == MessageType.ContentType.VIDEO.getMsgContentType()) {
            helper.getView(R.id.txt_chat_item_voice_content).setVisibility(View.GONE);
            helper.getView(R.id.txt_chat_item_content).setVisibility(View.GONE);
            helper.getView(R.id.img_chat_item_pic).setVisibility(View.GONE);
            helper.getView(R.id.video_item_layout).setVisibility(View.VISIBLE);
            helper.setOnClickListener(R.id.btn_play, new VoicePlayClickListener(this, item));
            ViewUtils.setBackgroundColor(helper.getView(R.id.relative_chat_item_content), ContextCompat.getColor(mContext, R.color.transparent));
        } else if (item.msgType == MessageType.ContentType.THANKS_MSG.getMsgContentType()) {
            helper.getView(R.id.txt_chat_item_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_chat_item_voice_content).setVisibility(View.GONE);
            // Highlights only the first occurrence of highLightStr: for msg "Thanks Ann!" and
            // highlight "Ann", indexOf gives 7 and the span covers 7 to 10; when it isn't found,
            // the text shows without color.
            if (item.msg != null && item.info != null && item.info.highLightStr != null) {
                SpannableStringBuilder builder = new SpannableStringBuilder(item.msg);
                int index = item.msg.indexOf(item.info.highLightStr);
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cvamsg_high_light));
                if (index >= 0) {
                    builder.setSpan(span, index, index + item.info.highLightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                helper.setText(R.id.txt_chat_item_content, builder);
            } else {
                helper.setText(R.id.txt_chat_item_content, item.msg);
            }
            helper.getView(R.id.video_item_layout).setVisibility(View.GONE);
            helper.getView(R.id.txt_chat_item_voice_time).setVisibility(View.GONE);
            helper.getView(R.id.img_chat_item_voice).setVisibility(View.GONE);
        } else if (item.msgType == MessageType.ContentType.GIFT.getMsgContentType()) {
            // Received gifts hide the whole content bubble, while sent gifts hide only the text
            // view.
            if (isReceiver) {
                helper.getView(R.id.relative_chat_item_content).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.txt_chat_item_content).setVisibility(View.GONE);
            }
            helper.getView(R.id.txt_chat_item_voice_content).setVisibility(View.GONE);
            helper.getView(R.id.video_item_layout).setVisibility(View.GONE);
            helper.getView(R.id.txt_chat_item_voice_time).setVisibility(View.GONE);
            helper.getView(R.id.img_chat_item_voice).setVisibility(View.GONE);

            helper.setVisible(R.id.frame_chat_item_gift_root, true);
            // The "is_ar" preference swaps the two gift backgrounds: received rows get the receive
            // background unless it is true, and sent rows get it only when it is true.
            if (isReceiver) {
                helper.setBackgroundRes(R.id.frame_chat_item_gift_root, !PrefsUtils.getBoolean("is_ar", false) ? R.drawable.cric_gift_receive_bg : R.drawable.cvgic_gift_send_bg);
            } else {
                helper.setBackgroundRes(R.id.frame_chat_item_gift_root, PrefsUtils.getBoolean("is_ar", false) ? R.drawable.cric_gift_receive_bg : R.drawable.cvgic_gift_send_bg);
            }

            // The gift name falls back to gname when name is empty; gift rows need info to be
            // non-null.
            helper.setText(R.id.txt_chat_item_gift, mContext.getString(isReceiver ? R.string.you_receive_a_gift : R.string.you_gave_a_gift, !TextUtils.isEmpty(item.info.name) ? item.info.name : item.info.gname));
            ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
            ImageRequest.Builder requestBuilder = new ImageRequest.Builder();
            requestBuilder.url(item.info.gicon);
            requestBuilder.placeholder(R.drawable.c3emsg_gift);
            requestBuilder.imageView((ImageView) helper.getView(R.id.gcion));
            requestBuilder.diskCacheStrategy(3);
            imageLoader.load(mContext, requestBuilder.build());
            helper.addOnClickListener(R.id.frame_chat_item_gift_root);
        } else {
            helper.getView(R.id.txt_chat_item_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_chat_item_voice_content).setVisibility(View.GONE);
            helper.setText(R.id.txt_chat_item_content, mContext.getString(R.string.unsupport_type));
            helper.getView(R.id.video_item_layout).setVisibility(View.GONE);
            helper.getView(R.id.txt_chat_item_voice_time).setVisibility(View.GONE);
            helper.getView(R.id.img_chat_item_voice).setVisibility(View.GONE);
        }
    }

    /**
     * Static forwarder that takes the adapter as an argument and calls the instance togglePlay.
     */
    public static void togglePlay(ChatListAdapter chatListAdapter, BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        chatListAdapter.togglePlay(helper, item);
    }

    /**
     * Tapping the playing row stops the player and resets it. Any other row stops the previous one
     * first: with row 3 playing and row 7 tapped, row 3 goes to msgstatus 0, its clip stops if
     * still playing, row 3 rebinds, and then row 7 starts with playPosition 7.
     */
    public final void togglePlay(BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        if (this.playPosition == helper.getAdapterPosition()) {
            this.playPosition = -1;
            item.msgstatus = 0;
            AudioPlayerHost.getInstance().stop();
            notifyDataSetChanged();
            return;
        }
        // The range check skips the -1 "none" value and positions that no longer exist in a
        // shrunken list.
        if (this.playPosition >= 0 && this.playPosition < mData.size()) {
            ChatHistoryResponse.HistoryList playListItem = mData.get(this.playPosition);
            playListItem.msgstatus = 0;
            if (AudioPlayerHost.getInstance().isPlaying(playListItem.msg)) {
                AudioPlayerHost.getInstance().stop();
            }
            notifyItemChanged(this.playPosition);
        }
        startVoicePlayback(helper, item);
        notifyItemChanged(helper.getAdapterPosition());
    }

    /**
     * State is set before the animation so that the notifyItemChanged after this call rebinds the
     * row as playing; the voice image background is cleared so only the animated drawable shows.
     */
    public final void startVoicePlayback(BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        playPosition = helper.getAdapterPosition();
        item.msgstatus = 3;
        helper.setBackgroundRes(R.id.img_chat_item_voice, 0);
        if (helper.getItemViewType() == 1) {
            helper.setImageResource(R.id.img_chat_item_voice, R.drawable.cnnhorn_animation_left);
        } else {
            helper.setImageResource(R.id.img_chat_item_voice, R.drawable.cnkhorn_animation);
        }
        ImageView voiceView = helper.getView(R.id.img_chat_item_voice);
        AnimationDrawable animationDrawable = (AnimationDrawable) voiceView.getDrawable();
        animationDrawable.start();
        // When playback finishes, the callback resets the item, stops this animation and clears
        // playPosition, then rebinds every row; its argument is unused.
        AudioPlayerHost.getInstance().play(item.msg, msg -> {
            item.msgstatus = 0;
            animationDrawable.stop();
            playPosition = -1;
            notifyDataSetChanged();
        });
    }

    /**
     * No rebind happens here; the new profile shows on the next bind of each received row.
     */
    public void setUserInfo(UserInfoResponse userInfo) {
        this.userInfo = userInfo;
    }

    public static void requestTranslate(ChatListAdapter chatListAdapter, BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        chatListAdapter.requestTranslate(helper, item);
    }

    /**
     * Logs the click event and creates info when missing, then sets isTranslating so later rebinds
     * show loading. The views of the bound holder switch to loading right away, without a rebind.
     * With no listener set, the row stays in the loading state.
     */
    public final void requestTranslate(BaseViewHolder helper, ChatHistoryResponse.HistoryList data) {
        Analytics.getInstance().onEvent("click_to_translate_from_message");
        if (data.info == null) {
            data.info = new VoiceMsgInfo("");
        }
        data.info.isTranslating = true;
        ViewUtils.setVisibility(helper.getView(R.id.translate_loading), View.VISIBLE);
        ViewUtils.setVisibility(helper.getView(R.id.click_to_translate), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.fail_to_identify), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.translate_text), View.GONE);
        ViewUtils.setBackgroundRes(helper.getView(R.id.translate_group), R.drawable.c2shape_bottom_corner_8_purple);
        if (translateListener != null) {
            translateListener.onTranslateRequested(data);
        }
    }

    /**
     * Exposes the adapter's context through a static accessor; hostContext returns the same
     * object.
     */
    public static Context contextOf(ChatListAdapter chatListAdapter) {
        return chatListAdapter.mContext;
    }

    public static Context hostContext(ChatListAdapter chatListAdapter) {
        return chatListAdapter.mContext;
    }

    public void setTranslateListener(TranslateListener translateListener) {
        this.translateListener = translateListener;
    }

    /**
     * Linear search by message id; only the first match is updated and rebound, and an unknown id
     * changes nothing. Rebinding sends the row to the failed or translated branch of
     * bindReceiveItem, which also clears isTranslating.
     */
    public void updateTranslateResult(boolean isFail, TranslateTextResponse response) {
        List<ChatHistoryResponse.HistoryList> data = getData();
        for (int i = 0; i < data.size(); i++) {
            ChatHistoryResponse.HistoryList shot = data.get(i);
            if (TextUtils.equals(shot.mid, response.msgId)) {
                if (shot.info == null) {
                    shot.info = new VoiceMsgInfo("");
                }
                shot.info.translateStr = response.translatedText;
                shot.info.isTranslateFail = isFail;
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Inner (non-static) class so onChildClick can pass the enclosing adapter to the listener.
     */
    public class MyViewHolder extends BaseViewHolder {

        public MyViewHolder(View view) {
            super(view);
        }

        /**
         * Returns the holder so calls can be chained.
         */
        public MyViewHolder addChildClickId(@IdRes int childViewId) {
            getChildClickViewIds().add(childViewId);
            return this;
        }

        /**
         * Converts layout position to data position by removing the header count; positions inside
         * the header area map to 0.
         */
        public int getDataPosition() {
            if (getLayoutPosition() >= getHeaderLayoutCount()) {
                return getLayoutPosition() - getHeaderLayoutCount();
            }
            return 0;
        }

        /**
         * Forwards a child click with the data position, and only when a child click listener is
         * set.
         */
        public void onChildClick(View view) {
            if (getOnItemChildClickListener() != null) {
                getOnItemChildClickListener().onItemChildClick(ChatListAdapter.this, view, getDataPosition());
            }
        }
    }

    /**
     * Implemented by the host to start a translation for the given row; updateTranslateResult is
     * the adapter's entry for delivering the result by message id.
     */
    public interface TranslateListener {
        void onTranslateRequested(ChatHistoryResponse.HistoryList data);
    }
}
