/*
 * Binds each blocked user to a row with the name and a circle-cropped avatar from the head URL.
 * The placeholder is a default header that UserManager picks from the user's uid and gender.
 */
package com.sun.common.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.BlockListResponse;

import in.videocall.hara.R;

import app.image.loader.ImageRequest;
import app.image.loader.ImageLoaderHolder;
import app.client.core.account.manager.UserManager;

public class BlockRecordAdapter extends BaseQuickAdapter<BlockListResponse.BlockUserResponse,
        BaseViewHolder> {

    public BlockRecordAdapter() {
        super(R.layout.cqitem_block_record);
    }

    @Override
    public void convert(BaseViewHolder helper, BlockListResponse.BlockUserResponse item) {
        helper.setText(R.id.tv_block_name, item.name);

        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.head);
        builder.placeholder(UserManager.getDefaultHeader(item.uid, item.gender));
        builder.circleCrop();
        builder.imageView((ImageView) helper.getView(R.id.iv_block_head));
        imageLoader.load(mContext, builder.build());
    }
}
