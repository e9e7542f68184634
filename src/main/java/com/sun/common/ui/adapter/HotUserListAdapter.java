/*
 * Renders the hot user list, one row per user. Each row gets an avatar, a name with rank icons,
 * optional badges, a presence state and a level tag, then either plays a preview video inside the
 * row or shows the still avatar. The name's rank icon can be written twice per bind: first the
 * premium icon, then, for a female current user, a VIP icon that replaces it. Level labels come
 * from a string array that is loaded on the first bind and cached in levelArray. showImage and
 * playVideo both release and remove any player already in the row's video container before setting
 * up their own state. Avatar clicks are registered as child clicks for the adapter's child-click
 * listener.
 */
package com.sun.common.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.EmptyControlVideo;
import com.sun.common.model.UserListResponse;

import in.videocall.hara.R;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.client.core.account.manager.UserManager;
import app.ui.adapter.VideoPlayListener;
import app.ui.adapter.VideoProgressListener;
import app.user.callback.UserListFragment;
import app.util.TextViewUtils;
import app.util.ViewUtils;

/**
 * Hottest list rendering Adapter
 */
public class HotUserListAdapter extends BaseQuickAdapter<UserListResponse.SingleChatBean, BaseViewHolder> {

    /**
     * Filled from the level_array resource on the first convert call and reused for every later
     * row.
     */
    public String[] levelArray;

    public HotUserListAdapter() {
        super(R.layout.cmiitem_hot_list_singlechat);
    }

    @Override
    public void convert(BaseViewHolder helper, UserListResponse.SingleChatBean item) {
        View view = helper.itemView;
        view.setVisibility(View.VISIBLE);
        // Clearing the will-not-draw flag lets the avatar view run its own drawing.
        helper.getView(R.id.img_people_item_head).setWillNotDraw(false);
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.placeholder(R.drawable.chholder_img);
        builder.duration(1000);
        builder.url(item.head);
        builder.fitCenter();
        builder.imageView((ImageView) helper.getView(R.id.img_people_item_head));
        ImageLoaderHolder.getInstance().load(mContext, builder.build());

        helper.setText(R.id.txt_people_item_name, item.name);
        if (item.isPremium) {
            TextViewUtils.setRankIcon((TextView) helper.getView(R.id.txt_people_item_name), R.drawable.c3ic_rank_premium_icon);
        } else {
            TextViewUtils.setRankIcon((TextView) helper.getView(R.id.txt_people_item_name), -1);
        }

        if (item.isSantaItem) {
            ViewUtils.setViewVisibility(helper.getView(R.id.santa_tag), View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(helper.getView(R.id.santa_tag), View.GONE);
        }

        // For a female current user, a VIP level of 1 or 2 replaces the premium icon set just
        // above; any other level leaves that icon in place.
        if (UserManager.getManager().isFemale()) {
            if (item.isVip && item.vipLevel == 1) {
                TextViewUtils.setRankIcon((TextView) helper.getView(R.id.txt_people_item_name), R.drawable.c2ic_head_vip_14);
            } else if (item.isVip && item.vipLevel == 2) {
                TextViewUtils.setRankIcon((TextView) helper.getView(R.id.txt_people_item_name), R.drawable.cjic_head_svip_14);
            }
        }
        if (levelArray == null) {
            levelArray = mContext.getResources().getStringArray(R.array.level_array);
        }
        // The tag shows only when the current user's VIP level is 2 and anchorLevel lies between 1
        // and the array length. Levels map to index anchorLevel - 1, e.g. with 5 labels, level 3
        // shows levelArray[2], while 0 or 6 hides the tag.
        if (UserManager.getManager().getVipLevel() == 2 && item.anchorLevel <= levelArray.length && (item.anchorLevel - 1 >= 0)) {
            ViewUtils.setViewVisibility(helper.getView(R.id.level_tag), View.VISIBLE);
            String levelStr = levelArray[item.anchorLevel - 1];
            ViewUtils.setTextValue((TextView) helper.getView(R.id.level_tag), levelStr);
        } else {
            ViewUtils.setViewVisibility(helper.getView(R.id.level_tag), View.GONE);
        }

        int res = 0;
        switch (item.status) {
            // 0 offline
            // 1 online
            // 2 calling
            case 0:
                res = R.drawable.cuoffline;
                helper.setText(R.id.tv_single_item_state, mContext.getString(R.string.user_status_offline));
                break;
            case 1:
                helper.setText(R.id.tv_single_item_state, mContext.getString(R.string.user_status_online));
                res = R.drawable.ch3online;
                break;
            case 2:
                res = R.drawable.cycalling;
                helper.setText(R.id.tv_single_item_state, mContext.getString(R.string.user_status_calling));
                break;
            default:
                break;
        }
        // virtual_online 1 overrides offline, calling or an unlisted status with the online text
        // and icon, e.g. status 2 with virtual_online 1 is shown as online.
        if (item.status != 1 && item.virtual_online == 1) {
            helper.setText(R.id.tv_single_item_state, mContext.getString(R.string.user_status_online));
            res = R.drawable.ch3online;
        }
        helper.setImageResource(R.id.img_single_item_state, res);

        helper.setGone(R.id.top_tag, item.is_top);
        helper.setGone(R.id.isnew_tag, item.is_new);
        helper.setGone(R.id.available_tag, item.m_left > 0 && item.gender == 1);

        // Video is chosen only when the bean's flag is set and UserListFragment.isVideoPlayable
        // accepts the item; otherwise the still avatar is shown.
        if (item.isPlayVideo && UserListFragment.isVideoPlayable(item)) {
            playVideo(helper, item);
        } else {
            showImage(helper, item);
        }
        // This registers the avatar as a child view, so its clicks reach the adapter's item-child
        // click listener rather than a listener set here.
        helper.addOnClickListener(R.id.img_people_item_head);
    }

    public void showImage(final BaseViewHolder holder, final UserListResponse.SingleChatBean item) {
        // Clearing the flag means later binds of this item show the image until something sets
        // isPlayVideo again.
        item.isPlayVideo = false;
        FrameLayout videoPlayContainer = holder.getView(R.id.video_player_container);
        // Any Throwable from the cast or release is swallowed, so removeAllViews still runs and
        // the container ends up empty.
        if (videoPlayContainer.getChildCount() > 0) {
            try {
                EmptyControlVideo controlVideo = (EmptyControlVideo) videoPlayContainer.getChildAt(0);
                controlVideo.release();
            } catch (Throwable e) {
            }
            videoPlayContainer.removeAllViews();
        }
        holder.setVisible(R.id.img_people_item_head, true);
        holder.getView(R.id.img_people_item_head).setWillNotDraw(false);
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.placeholder(R.drawable.chholder_img);
        builder.duration(1000);
        builder.url(item.head);
        builder.fitCenter();
        builder.imageView((ImageView) holder.getView(R.id.img_people_item_head));
        ImageLoaderHolder.getInstance().load(mContext, builder.build());
        // The container is hidden so only the avatar image is visible in this row.
        holder.setVisible(R.id.video_player_container, false);
    }

    public void playVideo(BaseViewHolder holder, final UserListResponse.SingleChatBean chatBean) {
        holder.setVisible(R.id.img_people_item_head, true);
        FrameLayout videoPlayContainer = holder.getView(R.id.video_player_container);
        // A row holds at most one player: an earlier one is released and removed before the new
        // one is added.
        if (videoPlayContainer.getChildCount() > 0) {
            try {
                //noinspection ConstantConditions
                ((EmptyControlVideo) videoPlayContainer.getChildAt(0)).release();
            } catch (Throwable e) {
            }
            videoPlayContainer.removeAllViews();
        }

        final EmptyControlVideo videoPlayer = new EmptyControlVideo(mContext);
        videoPlayer.setId(R.id.empty_video_play_view);
        videoPlayContainer.addView(videoPlayer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Options and callbacks are applied only when the new player is not already in a playing
        // state. The progress and playback callbacks receive this adapter, the player, the bean
        // and the holder.
        if (!videoPlayer.getCurrentPlayer().isInPlayingState()) {
            videoPlayer.getCurrentPlayer().setNeedShowWifiTip(false);
            videoPlayer.getCurrentPlayer().setRotateViewAuto(false);
            videoPlayer.getCurrentPlayer().setLockLand(true);
            videoPlayer.setRotateWithSystem(false);
            videoPlayer.getCurrentPlayer().setGSYVideoProgressListener(new VideoProgressListener(this, videoPlayer, chatBean, holder));
            videoPlayer.getCurrentPlayer().setLockLand(false);
            videoPlayer.getCurrentPlayer().setNeedLockFull(false);
            videoPlayer.getCurrentPlayer().setVideoAllCallBack(new VideoPlayListener(this, videoPlayer, chatBean, holder));
        }
        // These are static GSYVideoType settings, so they apply to every player, not just this
        // row.
        GSYVideoType.setRenderType(1);
        GSYVideoType.setShowType(4);
        videoPlayer.setKey(chatBean.aid);
        // The video URL is set up with caching while playing enabled, no cache directory, no
        // headers and an empty title, and playback starts right away.
        videoPlayer.getCurrentPlayer().setUp(chatBean.video_url, true, null, null, "");
        videoPlayer.getCurrentPlayer().startPlayLogic();
        chatBean.canPlay = false;
    }



}
