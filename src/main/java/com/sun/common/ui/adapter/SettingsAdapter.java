/*
 * Binds settings rows in one of three forms: a title with an on/off switch, a title with a
 * subtitle, or a bare title. Switch changes go through a SettingSwitchListener built from this
 * adapter and the row's bean; mListener holds the SwitchListener callback, set through setListener
 * and read through the static getListener.
 */
package com.sun.common.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.SettingsListBean;

import in.videocall.hara.R;

import app.ui.adapter.SettingSwitchListener;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SettingsAdapter extends BaseQuickAdapter<SettingsListBean,BaseViewHolder> {

    public SwitchListener mListener;

    public interface SwitchListener{
        void onCheckedChanged(boolean isChecked,SettingsListBean bean);
    }

    public SettingsAdapter() {
        super(R.layout.cxgitem_list_appsettings);
    }

    /**
     * Static accessor for the listener; it returns null until setListener has been called.
     */
    public static SwitchListener getListener(SettingsAdapter adapter) {
        return adapter.mListener;
    }

    public void setListener(SwitchListener listener) {
        mListener = listener;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final SettingsListBean mainSettingsListBean) {
        baseViewHolder.setText(R.id.txt_appsettings_item_title,mainSettingsListBean.title);
        // hasSwitch takes priority over subTitle, and each branch sets the visibility of both
        // views so a reused row drops the other form; the switch's checked state is set before its
        // new listener is attached.
        if (mainSettingsListBean.hasSwitch) {
            baseViewHolder.setVisible(R.id.cb_appsettings_item, true);
            baseViewHolder.setVisible(R.id.subTitle, false);
            ((SwitchView) baseViewHolder.getView(R.id.cb_appsettings_item)).setChecked(mainSettingsListBean.isCheck);
            ((SwitchView) baseViewHolder.getView(R.id.cb_appsettings_item)).setOnCheckedChangeListener(new SettingSwitchListener(this, mainSettingsListBean));
        } else if (!TextUtils.isEmpty(mainSettingsListBean.subTitle)) {
            baseViewHolder.setVisible(R.id.cb_appsettings_item, false);
            baseViewHolder.setVisible(R.id.subTitle, true);
            baseViewHolder.setText(R.id.subTitle, mainSettingsListBean.subTitle);
        } else {
            baseViewHolder.setVisible(R.id.cb_appsettings_item, false);
            baseViewHolder.setVisible(R.id.subTitle, false);
        }
    }


}
