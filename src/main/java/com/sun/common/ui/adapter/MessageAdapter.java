package com.sun.common.ui.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.MessageListBean;

import in.videocall.hara.R;

import q.rorbin.badgeview.QBadgeView;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.client.core.account.manager.UserManager;
import app.util.BadgeUtils;
import app.util.DateFormatter;
import app.util.DeviceInfo;
import app.util.TextViewUtils;
import app.util.ViewUtils;

public class MessageAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {

    public MessageAdapter() {
        super(R.layout.c2pitem_list_msg);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageListBean item) {
        // The badge is kept in the view's tag. It is created once per recycled view and reused
        // after that.
        QBadgeView badgeView = (QBadgeView) helper.getView(R.id.frame_msg_item_unread).getTag();
        // Math.abs lets is_ios values of both 1 and -1 show the icon for female viewers. Pinned
        // chats always show it.
        helper.setVisible(R.id.gift_ios, item.is_top == 1 || (UserManager.getManager().isFemale() && Math.abs(item.is_ios) == 1));
        if (badgeView == null) {
            badgeView = BadgeUtils.createGradientBadge(mContext, helper.getView(R.id.frame_msg_item_unread), null);
            helper.setTag(R.id.frame_msg_item_unread, badgeView);
        }
        // Pinned styling wins over the iOS styling. For female viewers, is_ios -1 gets the iOS
        // icon but the normal background.
        if (1 == item.is_top) {
            helper.setImageResource(R.id.gift_ios, R.drawable.c3emsg_gift);
            helper.setBackgroundRes(R.id.rl, R.drawable.c3msg_top_bg);
        } else {
            if (UserManager.getManager().isFemale() && Math.abs(item.is_ios) == 1) {
                helper.setImageResource(R.id.gift_ios, R.drawable.cv9ic_ios);
                helper.setBackgroundRes(R.id.rl, item.is_ios==1? R.drawable.ctamsg_ios_bg : R.drawable.cyitem_selector);
            }else {
                helper.setBackgroundRes(R.id.rl, R.drawable.cyitem_selector);
            }
        }
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.head);
        builder.imageView((ImageView) helper.getView(R.id.img_msg_item_head));
        builder.circleCrop();
        builder.placeholder(UserManager.getDefaultHeader(item.aid, item.gender));
        builder.diskCacheStrategy(3);
        ImageLoaderHolder.getInstance().load(mContext, builder.build());
        // For QBadgeView a count of 0 hides the badge.
        if (item.unread == 0) {
            badgeView.setBadgeNumber(0);
        } else {
            badgeView.setBadgeNumber(item.unread);
        }
        helper.setText(R.id.txt_msg_item_name, item.name);
        // The time is empty when there is no last message.
        helper.setText(R.id.txt_msg_item_time, item.msg == null ? "" : DateFormatter.formatDate(item.msg.timestamp));
        TextView nameTxt = helper.getView(R.id.txt_msg_item_name);
        // Names are right-aligned when the device is in Arabic.
        nameTxt.setGravity(DeviceInfo.isArabic() ? Gravity.RIGHT : Gravity.LEFT);

        helper.setVisible(R.id.img_msg_premium_bg, item.isPremium || item.isVip);
        if (item.isPremium) {
            TextViewUtils.setRankIconWithSize((TextView) helper.getView(R.id.txt_msg_item_name), R.drawable.c3ic_rank_premium_icon, 2);
            ViewUtils.setImageRes((ImageView) helper.getView(R.id.img_msg_premium_bg), R.drawable.caic_rank_premium_bg);
        } else {
            TextViewUtils.setRankIcon((TextView) helper.getView(R.id.txt_msg_item_name), -1);
            ViewUtils.setImageRes((ImageView) helper.getView(R.id.img_msg_premium_bg), 0);
        }

        // This runs after the premium styling, so for female viewers or the user's own row, a VIP
        // level 1 or 2 icon and background replace the premium ones.
        if (UserManager.getManager().isFemale()
                || TextUtils.equals(UserManager.getManager().getUserId(), item.aid)) {
            if (item.isVip && item.vipLevel == 1) {
                ViewUtils.setImageRes((ImageView) helper.getView(R.id.img_msg_premium_bg), R.drawable.c4eic_head_vip_55);
                TextViewUtils.setRankIconWithSize((TextView) helper.getView(R.id.txt_msg_item_name), R.drawable.c2ic_head_vip_14, 2);
            } else if (item.isVip && item.vipLevel == 2) {
                ViewUtils.setImageRes((ImageView) helper.getView(R.id.img_msg_premium_bg), R.drawable.cimic_head_svip_55);
                TextViewUtils.setRankIconWithSize((TextView) helper.getView(R.id.txt_msg_item_name), R.drawable.cjic_head_svip_14, 2);
            }
        }
        // With no last message the method returns here, so ic_property keeps whatever visibility a
        // previous bind set.
        if (item.msg == null) {
            helper.setText(R.id.txt_msg_item_msg_content, "");
            return;
        }
        // Types 1 and 10 show the message text with line breaks changed to tabs. The other known
        // types show a fixed label, and unknown types clear the content.
        switch (item.msg.msgType) {
            case 1:
            case 10:
                helper.setText(R.id.txt_msg_item_msg_content, item.msg.msg.replace("\n", "\t"));
                break;
            case 3:
                helper.setText(R.id.txt_msg_item_msg_content, mContext.getString(R.string.pic));
                break;
            case 2:
                helper.setText(R.id.txt_msg_item_msg_content, mContext.getString(R.string.voice));
                break;
            case 22:
                helper.setText(R.id.txt_msg_item_msg_content,
                        mContext.getString(item.msg.msgInfo.call_type == 0 ? R.string.homepage_video_chat : R.string.homepage_voice_chat));
                break;
            case 4:
                helper.setText(R.id.txt_msg_item_msg_content, mContext.getString(R.string.bottom_tab_video));
                break;
            case 21:
                if (TextUtils.equals(UserManager.getManager().getUserId(), item.msg.fromUid)) {
                    helper.setText(R.id.txt_msg_item_msg_content, item.msg.msg);  // 发送方显示礼物名称，接收方显示click to get the gift
                } else {
                    helper.setText(R.id.txt_msg_item_msg_content, mContext.getString(R.string.gift_click_tip));
                }
                break;
            default:
                helper.setText(R.id.txt_msg_item_msg_content, "");
                break;
        }

        // The property icon shows only to female viewers, and only for propertyType 1.
        if (UserManager.getManager().isFemale() && item.propertyType == 1) {
            ViewUtils.setViewVisibility(helper.getView(R.id.ic_property), View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(helper.getView(R.id.ic_property), View.GONE);
        }
    }
}
