/*
 * Binds each money record into a list row: title, description, a signed amount whose formatting
 * and colour depend on the action code, and a formatted timestamp. When the record carries a
 * non-empty aid, the description view also gets a default value taken from rid and a click
 * callback built from this adapter and the holder.
 */
package com.sun.common.ui.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.MoneyDetailResponse;
import com.sun.common.widgets.text.AutoLinkStyleTextView;

import in.videocall.hara.R;

import java.util.List;

import app.ui.adapter.DescClickListener;
import app.util.DateFormatter;

public class MoneyDetailAdapter extends BaseQuickAdapter<MoneyDetailResponse.MoneyDetailBean, BaseViewHolder> {
    public MoneyDetailAdapter(List<MoneyDetailResponse.MoneyDetailBean> list) {
        super(R.layout.czitem_gold_record, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MoneyDetailResponse.MoneyDetailBean bean) {
        baseViewHolder.setText(com.facebook.R.id.title, bean.title);
        baseViewHolder.setText(R.id.desc, bean.desc);
        // Action 1 formats the amount with the add-money string and action 2 with the subtract
        // string, each through Html.fromHtml; any other action code leaves the money view as it
        // was last bound.
        if (bean.action == 1) {
            baseViewHolder.setText(R.id.money, Html.fromHtml(mContext.getString(R.string.money_detail_add_money, bean.change + "")));
            baseViewHolder.setTextColor(R.id.money, Color.parseColor("#31CC6F"));
        } else if (bean.action == 2) {
            baseViewHolder.setText(R.id.money, Html.fromHtml(mContext.getString(R.string.money_detail_sub_money, String.valueOf(bean.change))));
            baseViewHolder.setTextColor(R.id.money, Color.parseColor("#FE283F"));
        }

        baseViewHolder.setText(com.facebook.R.id.time, DateFormatter.formatDateTimeSeconds(bean.ctime));

        AutoLinkStyleTextView textView = baseViewHolder.getView(R.id.desc);

        // Only records with a non-empty aid get the rid value and the click callback.
        if (!TextUtils.isEmpty(bean.aid)) {
            textView.setDefaultTextValue(String.valueOf(bean.rid));
            textView.setOnClickCallBack(new DescClickListener(this, baseViewHolder));
        }
    }
}
