/*
 * Binds each received gift to a cell showing its count as "x " plus the number, and its icon
 * loaded from gicon through ImageLoader2, with gift_homepage as the placeholder.
 */
package com.sun.common.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.HomePageGiftResponse;

import in.videocall.hara.R;

import app.startup.image.ImageLoader2;
import app.startup.image.ImageRequestBuilder;

public class GiftReceivedAdapter extends BaseQuickAdapter<HomePageGiftResponse.HomePageGiftBean, BaseViewHolder> {

    public GiftReceivedAdapter() {
        super(R.layout.cktitem_gift_received);
    }

    @Override
    public void convert(BaseViewHolder helper, HomePageGiftResponse.HomePageGiftBean item) {
        helper.setText(R.id.tv_nums, "x " + item.number);
        ((ImageRequestBuilder) ImageLoader2.with(mContext)
                .load(item.gicon)
                .placeholder(R.drawable.gift_homepage))
                .into((ImageView) helper.getView(R.id.iv_gift));
    }
}
