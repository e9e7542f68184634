/*
 * Binds each video card with its cover image, the creator's head with rounded corners, the
 * creator's name, the like count and a liked or not-liked icon. All of these are set in convert
 * each time a row is bound.
 */
package com.sun.common.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.VideoResponse;

import in.videocall.hara.R;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.util.DisplayUtils;

public class VideoListAdapter extends BaseQuickAdapter<VideoResponse, BaseViewHolder> {

    public VideoListAdapter() {
        super(R.layout.cjitem_list_video);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, VideoResponse result) {
        ImageLoaderHolder.getInstance().load(mContext, new ImageRequest.Builder()
            .placeholder(R.drawable.cgnbg_people_item_loading)
            .error(R.drawable.ctdhomepage_banner_default_holder)
            .duration(1000)
            .diskCacheStrategy(3)
            .url(result.image)
            .fitCenter()
            .imageView(viewHolder.getView(R.id.img_people_item_head))
            .build());
        ImageLoaderHolder.getInstance().load(mContext, new ImageRequest.Builder()
            .placeholder(R.drawable.cuic_default_header)
            .diskCacheStrategy(3)
            .error(R.drawable.cuic_default_header)
            .duration(1000)
            .url(result.head)
            .fitCenter()
            .roundedCorners(DisplayUtils.dpToPx(8.0F))
            .imageView(viewHolder.getView(R.id.live_head))
            .build());
        viewHolder.setText(R.id.txt_live_name, result.name);
        // Concatenation turns the count into text, so 12 becomes "12" and setText receives a
        // character sequence.
        viewHolder.setText(R.id.txt_praise_num, result.like + "");
        // is_like true picks the liked icon and false picks the list like icon, so a reused row
        // never keeps the other state.
        viewHolder.setImageResource(R.id.praise, result.is_like ? R.drawable.cq9vlog_liked : R.drawable.ce9vlog_list_like);
    }
}
