/*
 * Centered popup that lets the user pick a language from a list. On creation it builds an empty
 * adapter and asks the presenter for the list. The adapter is then filled from the presenter's
 * result or, on failure, from the local name and code resource arrays. Each tap is recorded
 * through onLanguageSelected into languageCode and languageName. The static getters expose these
 * and the presenter, and the action button gets a LanguageChooseClickListener built around this
 * dialog.
 */
package com.sun.common.ui.act.mvp.me.settings.language;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.sun.common.model.LanguageListResponse;
import com.sun.common.ui.adapter.LanguageChooseListAdapter;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;

import app.language.mvp.LanguageChooseClickListener;
import app.language.mvp.LanguageListView;
import app.language.mvp.LanguagePresenter;
import app.language.mvp.LanguagePresenterImpl;
import app.util.ViewUtils;

public class LanguageChooseDialog extends CenterPopupView implements LanguageListView, LanguageChooseListAdapter.LanguageSelectListener{

    public String languageCode, languageName;
    public View mProgressBar;
    public LanguageChooseListAdapter adapter;
    public LanguagePresenter mPresenter;

    public LanguageChooseDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The static accessors hand out the dialog's presenter and last selection; the selection
     * fields stay null until an item has been chosen.
     */
    public static LanguagePresenter getPresenter(LanguageChooseDialog dialog) {
        return dialog.mPresenter;
    }

    public static String getLanguageName(LanguageChooseDialog dialog) {
        return dialog.languageName;
    }

    public static String getLanguageCode(LanguageChooseDialog dialog) {
        return dialog.languageCode;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.ctdialog_choose_language;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mProgressBar = findViewById(R.id.progressBar);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LanguageChooseListAdapter(new ArrayList<LanguageListResponse.LanguageInfo>(), getContext(), this);
        recyclerView.setAdapter(adapter);
        // Row 0 is selected while the list is still empty, before any data arrives.
        adapter.setSelectedPosition(0);
        ViewUtils.setOnClickListener(findViewById(R.id.tv_action), new LanguageChooseClickListener(this));
        // mPresenter is only assigned in setPresenter, so the list is requested only if
        // constructing the presenter led to that call; otherwise nothing loads.
        new LanguagePresenterImpl(this);
        if (mPresenter != null) {
            mPresenter.loadLanguageList();
        }
    }

    @Override
    public void onComplete() {

    }

    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void showLanguageList(List<LanguageListResponse.LanguageInfo> list) {
        ViewUtils.setVisibility(mProgressBar, View.GONE);
        for (LanguageListResponse.LanguageInfo info : list) {
            // Every entry is forced to item type 2 before it reaches the adapter, matching the
            // entries built by the resource fallback.
            info.itemType = 2;
        }
        if(adapter != null) {
            adapter.addData(list);
        }
    }

    @Override
    public void getLanguageListFail() {
        ViewUtils.setVisibility(mProgressBar, View.GONE);
        // Falls back to the bundled resource list so the dialog is not left empty after a failed
        // request.
        loadLanguages();
    }

    @Override
    public void showLanguageSetSuccess() {
        // This only releases the presenter through onDestroy; the popup itself is not dismissed
        // here.
        onDestroy();
    }

    public final void loadLanguages() {
        String[] languageNames = getResources().getStringArray(R.array.cx8languageName);
        String[] languageCodes = getResources().getStringArray(R.array.c1languageCode);
        LanguageListResponse apiResponse = new LanguageListResponse();
        List<LanguageListResponse.LanguageInfo> languages = new ArrayList<>();
        // Names and codes are paired by index, so the code array must hold at least as many
        // entries as the name array, or the loop throws ArrayIndexOutOfBoundsException.
        for(int i = 0; i < languageNames.length; i ++) {
            LanguageListResponse.LanguageInfo languageInfo = new LanguageListResponse.LanguageInfo();
            languageInfo.languageName = languageNames[i];
            languageInfo.languageCode = languageCodes[i];
            languageInfo.itemType = 2;
            languages.add(languageInfo);
        }
        apiResponse.list = languages;
        if(adapter != null) {
            adapter.addData(languages);
        }
    }

    @Override
    public void setPresenter(LanguagePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLanguageSelected(String languageCode, String languageName) {
        this.languageCode = languageCode;
        this.languageName = languageName;
    }
}
