/*
 * Binds recommended users into grid cells of two view types, each registered against its own
 * layout. Each cell gets a name, an avatar, a premium icon, a presence state and tag badges. One
 * selected index is shared by all rows: convert shows the checked marker only on the row whose
 * adapter position matches it. setSelectedPosition logs an analytics event, stores the new index
 * and redraws the whole list. Each cell's click goes to ThrottledGridClickListener together with
 * this adapter and the position the row was bound at.
 */
package com.sun.common.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.UserListResponse;

import in.videocall.hara.R;

import java.util.List;

import app.analytics.Analytics;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.ui.adapter.ThrottledGridClickListener;
import app.util.TextViewUtils;

/**
 * Grid recommendations adapter
 */
public class GridRecommendAdapter extends BaseMultiItemQuickAdapter<UserListResponse.SingleChatBean, BaseViewHolder> {

    /**
     * -1 means no row is selected, since adapter positions start at 0, so no checked marker shows
     * until setSelectedPosition is called.
     */
    public int selectedPosition = -1;

    public GridRecommendAdapter(List<UserListResponse.SingleChatBean> data) {
        super(data);
        // BaseMultiItemQuickAdapter picks the layout from each item's reported type, so type 0 and
        // type 1 beans get different cell layouts.
        addItemType(0, R.layout.cjitem_grid_recommend);
        addItemType(1, R.layout.cpitem_grid_recommend_single);
    }

    @Override
    public void convert(BaseViewHolder helper, UserListResponse.SingleChatBean item) {
        View view = helper.itemView;
        view.setVisibility(View.VISIBLE);
        helper.setText(R.id.txt_people_item_name, item.name);
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.placeholder(R.drawable.chholder_img);
        builder.error(R.drawable.chholder_img);
        builder.duration(1000);
        builder.url(item.head);
        builder.fitCenter();
        builder.imageView((ImageView) helper.getView(R.id.img_people_item_head));
        ImageLoaderHolder.getInstance().load(mContext, builder.build());
        if (item.isPremium) {
            TextViewUtils.setRankIcon((TextView) helper.getView(R.id.txt_people_item_name), R.drawable.c3ic_rank_premium_icon);
        } else {
            // Both branches call setRankIcon, so every bind overwrites whatever icon a recycled
            // row showed; -1 is the value used for non-premium users.
            TextViewUtils.setRankIcon((TextView) helper.getView(R.id.txt_people_item_name), -1);
        }
        // For a status other than 0, 1 or 2, res stays 0 and goes to setImageResource below, and
        // the state text is not set on this bind.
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
                res = R.drawable.ch3online;
                helper.setText(R.id.tv_single_item_state, mContext.getString(R.string.user_status_online));
                break;
            case 2:
                res = R.drawable.cycalling;
                helper.setText(R.id.tv_single_item_state, mContext.getString(R.string.user_status_calling));
                break;
            default:
                break;
        }
        helper.setImageResource(R.id.img_single_item_state, res);
        // setGone shows the view when the flag is true and sets it GONE otherwise.
        helper.setGone(R.id.top_tag, item.is_top);
        helper.setGone(R.id.isnew_tag, item.is_new);
        // The badge needs both conditions, e.g. m_left 3 with gender 1 shows it, while m_left 3
        // with gender 0 or m_left 0 hides it.
        helper.setGone(R.id.available_tag, item.m_left > 0 && item.gender == 1);

        // The position is captured at bind time and is used both for the checked marker and the
        // click listener.
        final int position = helper.getAdapterPosition();
        if (position == selectedPosition) {
            helper.setVisible(R.id.checked, true);
        } else {
            helper.setVisible(R.id.checked, false);
        }

        // The listener keeps the bind-time position; it stays current because setSelectedPosition
        // rebinds every row.
        view.setOnClickListener(new ThrottledGridClickListener(this, position));
    }

    public void setSelectedPosition(int selectedPosition) {
        // Clicking the already selected row returns here, so no analytics event is logged and no
        // redraw happens.
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        Analytics.getInstance().onEvent("match_host_recommend_dialog_item_click");
        this.selectedPosition = selectedPosition;
        // A full rebind is needed so the previous row clears its marker and the new one shows it.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
