/*
 * A centered popup lists app languages built from two parallel string arrays and preselects the
 * one saved under "setting_language_code". It records the user's pick in selectedCode, which the
 * action button's listener can read through getSelectedCode.
 */
package com.sun.common.ui.act.mvp.me.settings;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.sun.common.model.SettingLanguageBean;
import com.sun.common.ui.adapter.SettingLanguageListAdapter;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;

import app.settings.mvp.LanguageDialogClickListener;
import app.util.PrefsUtils;
import app.util.ViewUtils;

public class SettingLanguageDialog extends CenterPopupView implements SettingLanguageListAdapter.LanguageSelectListener {

    public RecyclerView mRecyclerView;
    /**
     * Null until onLanguageSelected runs; holds the code of the row the user picked.
     */
    public String selectedCode;

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_setting_app_language;
    }

    public SettingLanguageDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewUtils.bindClick(findViewById(R.id.tv_action), new LanguageDialogClickListener(this));
        loadLanguages();
    }

    public final void loadLanguages() {
        // The arrays are parallel, so entry i of name pairs with entry i of code; code must be at
        // least as long as name or the loop throws.
        String[] name = getResources().getStringArray(R.array.setting_language_name);
        String[] code = getResources().getStringArray(R.array.setting_language_code);

        String languageCode = PrefsUtils.getString2("setting_language_code", null);
        List<SettingLanguageBean> beanList = new ArrayList<>();
        // With no saved code, or one not in the list, pos stays 0 and the first language is
        // selected; if codes repeat, the last match wins.
        int pos = 0;
        for (int i = 0; i < name.length; i++) {
            SettingLanguageBean bean = new SettingLanguageBean();
            bean.languageName = name[i];
            bean.languageCode = code[i];
            beanList.add(bean);
            if (TextUtils.equals(languageCode, bean.languageCode)) {
                pos = i;
            }
        }
        SettingLanguageListAdapter adapter = new SettingLanguageListAdapter(beanList, getContext(), this);
        mRecyclerView.setAdapter(adapter);
        // Selection is applied only after the adapter is attached to the list.
        adapter.selectPosition(pos);
    }

    @Override
    public void onLanguageSelected(String languageCode, String languageName) {
        selectedCode = languageCode;
    }

    public static String getSelectedCode(SettingLanguageDialog dialog) {
        return dialog.selectedCode;
    }
}
