/*
 * Shows a language list with one selection in three view types. Types 0 and 2 bind as text rows
 * with a radio indicator, and type 1 binds as a grid card with a title, a subtitle and a
 * background image. One selectedPosition is shared by all types. Clicking a row calls
 * setSelectedPosition, which redraws the list. The row whose adapter position matches then reports
 * its code and name to the LanguageSelectListener during binding, so the listener can fire again
 * whenever that row is rebound, not only once per click.
 */
package com.sun.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.LanguageListResponse;

import in.videocall.hara.R;

import java.util.List;

import app.util.ViewUtils;

/**
 * Language Selection Adapter
 */
public class LanguageChooseListAdapter extends BaseMultiItemQuickAdapter<LanguageListResponse.LanguageInfo, BaseViewHolder> {

    /**
     * -1 means nothing is selected, so the listener is not called until a row is clicked or a
     * position is set.
     */
    public int selectedPosition = -1;
    public LanguageSelectListener listener;

    public LanguageChooseListAdapter(List<LanguageListResponse.LanguageInfo> data, Context context, LanguageSelectListener listener) {
        super(data);
        addItemType(0, R.layout.chitem_language_choose);
        addItemType(2, R.layout.cmitem_language_choose_dialog);
        addItemType(1, R.layout.cvitem_language_choose_grid);
        // The passed context replaces the adapter's mContext and is used by all later binds.
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Returns the text between the first "(" and the first ")", e.g. "English (Local)" gives
     * "Local". The input comes back unchanged when a bracket is missing, ")" comes first, or the
     * brackets are empty. A null input throws at indexOf.
     */
    public final String extractBracketContent(String input) {
        int startIndex = input.indexOf("(");
        int endIndex = input.indexOf(")");
        if (startIndex != -1 && endIndex != -1 && startIndex <= endIndex) {
            String extractedContent = input.substring(startIndex + 1, endIndex);
            return TextUtils.isEmpty(extractedContent) ? input : extractedContent;
        }
        return input;
    }

    @Override
    public void convert(BaseViewHolder helper, LanguageListResponse.LanguageInfo item) {
        // Types 0 and 2 share the same text binding and differ only in the layout registered for
        // them.
        switch (helper.getItemViewType()) {
            case 2:
            case 0:
                convertTextItem(helper, item);
                break;
            case 1:
                convertGridItem(helper, item);
                break;
            default:
                break;
        }
    }

    public final void convertTextItem(BaseViewHolder helper, LanguageListResponse.LanguageInfo item) {
        helper.setText(R.id.language, item.languageName);
        final int position = helper.getAdapterPosition();
        if (position == selectedPosition) {
            ViewUtils.setViewBackground(helper.getView(R.id.radioBtn), R.drawable.csic_radiobtn_selected);
            // The listener is called from binding, so every rebind of the selected row reports the
            // same language again.
            listener.onLanguageSelected(item.languageCode, item.languageName);
        } else {
            ViewUtils.setViewBackground(helper.getView(R.id.radioBtn), R.drawable.c1ic_radiobtn_normal);
        }
        // The click uses the bind-time position, and that position stays current because each
        // selection change rebinds every row.
        helper.itemView.setOnClickListener(view -> setSelectedPosition(position));
    }

    public void setSelectedPosition(int selectedPosition) {
        // Reselecting the current row returns early, so there is no redraw and no repeated
        // listener call.
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public final void convertGridItem(BaseViewHolder helper, LanguageListResponse.LanguageInfo item) {
        String title = extractBracketContent(item.languageName);
        // The subtitle is the name with "(title)" removed, e.g. "English (Local)" gives subtitle
        // "English" after trimming. With no brackets, the title is the whole name and nothing is
        // removed, so both fields show the full name.
        String subTitle = item.languageName.replace("(" + title + ")", "");
        ViewUtils.setTextValue((TextView) helper.getView(R.id.title), title.trim());
        ViewUtils.setTextValue((TextView) helper.getView(R.id.subTitle), subTitle.trim());
        ViewUtils.setImageResource((ImageView) helper.getView(R.id.background), item.background);
        final int position = helper.getAdapterPosition();
        if (position == selectedPosition) {
            ViewUtils.setViewVisibility(helper.getView(R.id.grid_selected), View.VISIBLE);
            listener.onLanguageSelected(item.languageCode, item.languageName);
        } else {
            ViewUtils.setViewVisibility(helper.getView(R.id.grid_selected), View.GONE);
        }
        helper.itemView.setOnClickListener(view -> setSelectedPosition(position));
    }

    public interface LanguageSelectListener {
        void onLanguageSelected(String code, String language);
    }
}
