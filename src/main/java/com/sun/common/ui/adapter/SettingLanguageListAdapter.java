/*
 * Shows a single-choice language list where selectedPosition marks the chosen row, starting at -1
 * for none. A tap calls selectPosition, which rebinds the whole list; binding the selected row
 * draws its radio as selected and reports that language's code and name to the listener.
 */
package com.sun.common.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.SettingLanguageBean;

import in.videocall.hara.R;

import java.util.List;

import app.util.ViewUtils;

public class SettingLanguageListAdapter extends BaseQuickAdapter<SettingLanguageBean, BaseViewHolder> {

    public int selectedPosition = -1;

    public LanguageSelectListener listener;

    public interface LanguageSelectListener {
        void onLanguageSelected(String locale, String name);
    }

    public SettingLanguageListAdapter(List<SettingLanguageBean> list, Context context, LanguageSelectListener listener) {
        super(R.layout.cmitem_language_choose_dialog, list);
        mContext = context;
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SettingLanguageBean item) {
        baseViewHolder.setText(R.id.language, item.languageName);

        // The position is read at bind time and captured by the click lambda, so a tap selects the
        // row this holder showed when it was last bound.
        int position = baseViewHolder.getAdapterPosition();
        if (position == selectedPosition) {
            ViewUtils.setBackgroundRes(baseViewHolder.getView(R.id.radioBtn), R.drawable.csic_radiobtn_selected);
            // The listener is called from binding, so it fires on every rebind of the selected
            // row, not only on a tap.
            listener.onLanguageSelected(item.languageCode, item.languageName);
        } else {
            ViewUtils.setBackgroundRes(baseViewHolder.getView(R.id.radioBtn), R.drawable.c1ic_radiobtn_normal);
        }

        baseViewHolder.itemView.setOnClickListener(v -> {
            selectPosition(position);
        });
    }

    public void selectPosition(int position) {
        // Tapping the already selected row returns early, with no refresh.
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
