/*
 * Dialog version of the sign-in calendar: it holds items 1 through totalDay - 1 from the
 * constructor argument and marks each as signed once its number is at most the stored totalDay.
 * Styling follows the sign_in_layout_style preference and the isGold flag, and each label reads "*
 * n".
 */
package com.sun.common.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsUtils;

public class SignDialogAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public Context context;
    public boolean isGold;
    public boolean isChristmasStyle;
    public int totalDay;

    public SignDialogAdapter(Context context, int totalDay, boolean isGold) {
        super(R.layout.ckitem_dialog_sign_record);
        this.context = context;
        this.isGold = isGold;
        int style = PrefsUtils.getInt("sign_in_layout_style", 0);
        if (style == 1) {
            isChristmasStyle = true;
        }
        List<Integer> sign = new ArrayList<>();
        int day;
        for (int i = 1; i < totalDay; i++) {
            day = i;
            sign.add(day);
        }
        setNewData(sign);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Integer item) {
        // totalDay starts at 0, so no item counts as signed until setTotalDay is called.
        boolean isSign = item <= totalDay;


        if (isChristmasStyle) {
            baseViewHolder.setBackgroundRes(R.id.rl, isSign ? R.drawable.shape_signed_christmas : R.drawable.ciic_unsign_gold);
            baseViewHolder.setTextColor(R.id.position, Color.parseColor(isSign ? "#FFFFFF" : "#C6473C"));
            baseViewHolder.setImageResource(R.id.ivdesc, isSign ? R.drawable.cj5ic_wheel_signed : R.drawable.cpic_small_spin);

        } else {
            baseViewHolder.setBackgroundRes(R.id.rl, isGold ? (isSign ? R.drawable.cuic_signed_gold : R.drawable.ciic_unsign_gold) : (isSign ? R.drawable.cqyic_signed : R.drawable.c8ic_unsign));
            // In gold mode the label colour is the same whether the day is signed or not; only the
            // background and the icon change.
            baseViewHolder.setTextColor(R.id.position, Color.parseColor(isGold ? "#C48A00" : isSign ? "#FFFFFF" : "#07D5C0"));
            baseViewHolder.setImageResource(R.id.ivdesc, isSign ? R.drawable.cj5ic_wheel_signed : (isGold ? R.drawable.cvgic_small_spin_gold : R.drawable.cpic_small_spin));
        }
        baseViewHolder.setText(R.id.position, "* " + item);


}

    // only the position within the current week counts
    public void setTotalDay(int totalDay) {
        // Only the remainder by 7 is kept: 9 becomes 2, which marks items 1 and 2, and 14 becomes
        // 0, which marks none.
        this.totalDay = totalDay%7;
        notifyDataSetChanged();
    }
}
