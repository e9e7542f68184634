/*
 * Binds premium purchase options, showing the days, the gold and an optional saving percentage,
 * and restyles text colours and the background from each item's isChecked flag. The adapter never
 * changes isChecked itself, so the caller must update the flags and refresh the list for the
 * styling to change.
 */
package com.sun.common.ui.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.PremiumItem;

import in.videocall.hara.R;

import java.util.List;

public class PremiumItemAdapter extends BaseQuickAdapter<PremiumItem, BaseViewHolder> {

    public PremiumItemAdapter(int layoutResId, @Nullable List<PremiumItem> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PremiumItem item) {

        helper.setText(R.id.day_nums, String.valueOf(item.days));
        helper.setText(R.id.gold, String.valueOf(item.gold));
        // A zero reward hides the saving label entirely.
        if (item.reward == 0) {
            helper.setVisible(R.id.reward, false);
        } else {
            helper.setVisible(R.id.reward, true);
            // The saving is reward as a truncated integer percentage of reward plus gold: reward
            // 20 and gold 80 give 2000 / 100 = 20, shown as "20%".
            helper.setText(R.id.reward, mContext.getString(R.string.buy_save, item.reward * 100 / (item.reward + item.gold) + "%"));
        }

        // Both branches below set the same four text colours and the background, so a reused row
        // never keeps the other state's styling.
        helper.setChecked(R.id.layout, item.isChecked);

        if (item.isChecked) {
            helper.setTextColor(R.id.day_nums, ContextCompat.getColor(mContext, R.color.cbwhite));
            helper.setTextColor(R.id.gold, ContextCompat.getColor(mContext, R.color.cbwhite));
            helper.setTextColor(R.id.day_title, Color.parseColor("#FBD7D7"));
            helper.setTextColor(R.id.reward, Color.parseColor("#fdff68"));

            helper.setBackgroundRes(R.id.layout, R.drawable.c86premium_item_selected);
        } else {
            helper.setTextColor(R.id.day_nums, ContextCompat.getColor(mContext, R.color.c88text_color_main));
            helper.setTextColor(R.id.gold, ContextCompat.getColor(mContext, R.color.c88text_color_main));
            helper.setTextColor(R.id.day_title, ContextCompat.getColor(mContext, R.color.ct2text_color_5));
            helper.setTextColor(R.id.reward, Color.parseColor("#F84088"));

            helper.setBackgroundRes(R.id.layout, R.drawable.c4upremium_item_drawable_normal);
        }
    }
}
