/*
 * Binds one single-chat user row for each list item. It loads the avatar, shows the name with a
 * premium badge, turns the numeric status into a state label and icon, and toggles the top, new
 * and available tags. The adapter is built either empty or with a starting list, and the library
 * calls convert for each row as it is bound, so each row's views are set again on every call.
 */
package com.sun.common.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.UserListResponse;

import in.videocall.hara.R;

import java.util.List;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.util.TextViewUtils;

public class UserListAdapter extends BaseQuickAdapter<UserListResponse.SingleChatBean, BaseViewHolder> {

    public UserListAdapter() {
        super(R.layout.cg6item_list_singlechat);
    }

    public UserListAdapter(List<UserListResponse.SingleChatBean> resultList) {
        super(R.layout.cg6item_list_singlechat, resultList);
    }

    @Override
    public void convert(BaseViewHolder holder, UserListResponse.SingleChatBean result) {
        // Rows are reused, so the row is set back to visible on every bind.
        holder.itemView.setVisibility(View.VISIBLE);
        ImageLoaderHolder.getInstance().load(mContext, new ImageRequest.Builder()
            .placeholder(R.drawable.chholder_img)
            .duration(1000)
            .url(result.head)
            .fitCenter()
            .imageView(holder.getView(R.id.img_people_item_head))
            .build());
        holder.setText(R.id.txt_people_item_name, result.name);
        // Premium users get the rank icon to the right of the name; other users pass -1 in its
        // place.
        if(result.isPremium){
            TextViewUtils.setRightDrawable(holder.getView(R.id.txt_people_item_name),R.drawable.c3ic_rank_premium_icon);
        }else{
            TextViewUtils.setRightDrawable(holder.getView(R.id.txt_people_item_name),-1);
        }

        // get user state
        int status = result.status;
        // res stays 0 and the state text is not set for any status other than 0, 1 or 2.
        int res = 0;
        switch (status) {
            case 0:
                // offline
                res = R.drawable.cuoffline;
                holder.setText(R.id.tv_single_item_state,mContext.getString(R.string.user_status_offline));
                break;
            case 1:
                // online
                holder.setText(R.id.tv_single_item_state,mContext.getString(R.string.user_status_online));
                res = R.drawable.ch3online;
                break;
            case 2:
                // calling
                res = R.drawable.cycalling;
                holder.setText(R.id.tv_single_item_state,mContext.getString(R.string.user_status_calling));
                break;
        }

        //虚拟在线
        if(result.status != 1 && result.virtual_online ==1) {
            holder.setText(R.id.tv_single_item_state,mContext.getString(R.string.user_status_online));
            res = R.drawable.ch3online;
        }

        holder.setImageResource(R.id.img_single_item_state, res);
        // setGone shows each tag when its flag is true and hides it otherwise. The available tag
        // needs both m_left above 0 and gender 1, so m_left 3 with gender 2 hides it.
        holder.setGone(R.id.top_tag, result.is_top);
        holder.setGone(R.id.isnew_tag, result.is_new);
        holder.setGone(R.id.available_tag,result.m_left > 0 && result.gender==1);
    }

}
