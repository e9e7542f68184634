/*
 * Binds premium benefit rows, each item supplying an icon drawable and a description string
 * resource id.
 */
package com.sun.common.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.PremiumWealData;

import in.videocall.hara.R;

import java.util.List;

public class PremiumWealAdapter extends BaseQuickAdapter<PremiumWealData, BaseViewHolder> {

    public PremiumWealAdapter(@Nullable List<PremiumWealData> data) {
        super(R.layout.czitem_premium_weal, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PremiumWealData item) {
        helper.setImageResource(com.facebook.R.id.icon, item.iconResId);
        // descResId is passed as an int, so setText treats it as a string resource id rather than
        // as literal text.
        helper.setText(R.id.desc, item.descResId);
    }

}
