/*
 * Lays out a sign-in calendar of numbered days, marking days up to totalDay as signed with a tick
 * and the rest with a small spin icon and a count. Two switches set the look: a stored
 * sign_in_layout_style preference, where 1 selects the Christmas style, and the isGold flag, which
 * applies to the default style. Callers move the progress through setTotalDay, which rebinds every
 * row.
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
import app.util.TextViewUtils;

public class SignAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public String[] days;

    public boolean isChristmasStyle;
    public Context context;
    public boolean isGold;
    public int totalDay;

    /**
     * The constructor's totalDay only sizes the list to items 1 through totalDay - 1, so 8 gives 1
     * to 7; the totalDay field stays 0 until setTotalDay, so every day draws as unsigned until
     * then.
     */
    public SignAdapter(Context context, int totalDay, boolean isGold) {
        super(R.layout.c3witem_sign_record);
        this.context = context;
        this.isGold = isGold;
        List<Integer> sign = new ArrayList<>();
        for (int day = 1; day < totalDay; day++) {
            sign.add(day);
        }

        int style = PrefsUtils.getInt("sign_in_layout_style",0);
        if (style == 1) {
            isChristmasStyle = true;
        }

        setNewData(sign);
        // Day labels come from this array indexed by the item value, so it needs more entries than
        // the largest item.
        days = context.getResources().getStringArray(R.array.spin_line1);

    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Integer item) {
        boolean isSign = item <= totalDay;

        baseViewHolder.setText(R.id.position, context.getString(R.string.lucky_spin_remaining, item));


        if (isChristmasStyle) {
            TextViewUtils.setDrawable(baseViewHolder.getView(R.id.position),R.drawable.cpic_small_spin,4);
            baseViewHolder.setTextColor(R.id.tv_day, Color.parseColor(isSign ? "#898A94" : "#333640"));
            baseViewHolder.setBackgroundRes(R.id.rl, isSign ? R.drawable.shape_sign_radius_christmas_checked : R.drawable.shape_sign_radius_christmas_default);
            baseViewHolder.setImageResource(R.id.ivdesc, R.drawable.cj5ic_wheel_signed);
            baseViewHolder.getView(R.id.line).setBackgroundResource(R.color.sign_in_christmas);
        } else {
            TextViewUtils.setDrawable(baseViewHolder.getView(R.id.position),isGold ? R.drawable.cvgic_small_spin_gold :R.drawable.cpic_small_spin,4);
            baseViewHolder.setTextColor(R.id.tv_day, Color.parseColor("#FFFFFF"));
            // In gold mode signed and unsigned days share one background; only the plain style
            // tells them apart.
            baseViewHolder.setBackgroundRes(R.id.rl, isSign ? (isGold ? R.drawable.cbvshape_sign_radius_gold : R.drawable.c4cshape_sign_radius) : (isGold ? R.drawable.cbvshape_sign_radius_gold : R.drawable.cheshape_unsign_radius));
            baseViewHolder.setImageResource(R.id.ivdesc, isGold ? R.drawable.cw9ic_wheel_signed_gold : R.drawable.cj5ic_wheel_signed);
            baseViewHolder.getView(R.id.line).setBackgroundResource(isGold ? R.color.c2gold1 : R.color.c4lblue1);
        }


        baseViewHolder.setText(R.id.tv_day, days[item]);
        baseViewHolder.setVisible(R.id.position, !isSign);
        baseViewHolder.setVisible(R.id.ivdesc, isSign);
        // setGone takes a visibility flag, so the connector line hides after every seventh day,
        // for example items 7 and 14.
        baseViewHolder.setGone(R.id.line,item % 7 == 0 ? false : true);
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
        notifyDataSetChanged();
    }
}
