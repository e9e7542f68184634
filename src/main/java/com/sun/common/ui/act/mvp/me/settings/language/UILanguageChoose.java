/*
 * Language picker activity with two modes, chosen by the "language_view_type" extra. Mode 0 shows
 * a vertical list, highlights the entry matching "current_language_code", and returns the tapped
 * language to the caller with result code 2000. Mode 1 shows a two-column grid and asks the
 * presenter to set the tapped language; on success it saves that language in UserManager and opens
 * UIMain. Both modes fill the adapter from the presenter's list, or from bundled resource arrays
 * when loading fails, and attach a background drawable to each entry by position.
 */
package com.sun.common.ui.act.mvp.me.settings.language;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.common.model.LanguageListResponse;
import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.ui.adapter.LanguageChooseListAdapter;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;

import app.language.mvp.LanguageListView;
import app.language.mvp.LanguagePresenter;
import app.language.mvp.LanguagePresenterImpl;
import app.client.core.account.manager.UserManager;
import app.ui.base.ToolbarActivity;
import app.ui.dialog.DialogHelper;
import app.ui.grid.GridSpacingItemDecoration;
import app.util.DisplayUtils;
import app.util.ToastUtils;
import app.util.ViewUtils;

/**
 * Use Intent, need pass : <param name="language_view_type"/> <param name="current_language_code"/>
 */
public class UILanguageChoose extends ToolbarActivity implements LanguageChooseListAdapter.LanguageSelectListener, LanguageListView {

    public LanguageChooseListAdapter adapter;
    public int mViewType;
    public String languageCode, languageName;
    public LanguagePresenter mPresenter;
    public DialogFragment mDialog;
    /**
     * A value of -1 means no entry matched the current language code, and the adapter's selection
     * is then left untouched.
     */
    public int mCurrentPosition = -1;

    /**
     * start ChooseLanguage Activity
     */
    public static void startForResult(Activity context, int viewType, int requestCode, String currentLanguageCode) {
        // Both extras are read back in getLayoutId and initData; a missing view type defaults to
        // 0.
        Intent intent = new Intent(context, UILanguageChoose.class);
        intent.putExtra("language_view_type", viewType);
        intent.putExtra("current_language_code", currentLanguageCode);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void getLanguageListFail() {
        ToastUtils.showEmptyToast("getLanguageListFail");
        ViewUtils.setVisibility(findViewById(R.id.progressBar), View.GONE);
        loadLanguages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    public final void loadLanguages() {
        String[] languageNames = getResources().getStringArray(R.array.cx8languageName);
        String[] languageCodes = getResources().getStringArray(R.array.c1languageCode);
        // BgLanguage is read by the same index as the names, and getResourceId returns the
        // fallback drawable for any entry that has no resource.
        TypedArray background = getResources().obtainTypedArray(R.array.BgLanguage);
        List<LanguageListResponse.LanguageInfo> languages = new ArrayList<>();
        for(int i = 0; i < languageNames.length; i ++) {
            LanguageListResponse.LanguageInfo languageInfo = new LanguageListResponse.LanguageInfo();
            languageInfo.languageName = languageNames[i];
            languageInfo.languageCode = languageCodes[i];
            languageInfo.itemType = mViewType;
            languageInfo.background = background.getResourceId(i, R.drawable.c9jbg_language_choose_3);
            // This keeps the index of the last entry whose code equals the current one; in mode 1
            // it is computed but not applied. For example, a list whose second code equals the
            // current code gives mCurrentPosition 1.
            if(TextUtils.equals(languageInfo.languageCode, languageCode)) {
                mCurrentPosition = i;
            }
            languages.add(languageInfo);
        }
        // The TypedArray must be recycled once read; it is released here after the loop has taken
        // every id.
        background.recycle();
        if(adapter != null) {
            adapter.addData(languages);
            if(mViewType == 0 && mCurrentPosition != -1) {
                adapter.setSelectedPosition(mCurrentPosition);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // mViewType is read here rather than in initData because the layout depends on it;
        // initData then relies on this having run first.
        mViewType = getIntent().getIntExtra("language_view_type", 0);
        return mViewType == 0? R.layout.cu9activity_language_choose : R.layout.c7cactivity_language_choose_grid;
    }

    public final void bindBackgrounds(List<LanguageListResponse.LanguageInfo> rpl) {
        TypedArray background = getResources().obtainTypedArray(R.array.BgLanguage);
        for(int i = 0; i < rpl.size(); i ++) {
            LanguageListResponse.LanguageInfo info = rpl.get(i);
            info.background = background.getResourceId(i, R.drawable.c9jbg_language_choose_3);
            info.itemType = mViewType;
            // Unlike loadLanguages, the match is recorded here only in mode 0.
            if(TextUtils.equals(languageCode, info.languageCode) && mViewType == 0) {
                mCurrentPosition = i;
            }
        }
        background.recycle();
    }

    @Override
    public void onComplete() {
        // The first call creates the loading dialog through DialogHelper.showLoadingDialog and
        // returns. Later calls show the same DialogFragment again, tagged with the activity's
        // class name.
        if(mDialog == null) {
            mDialog = DialogHelper.showLoadingDialog(UILanguageChoose.this, getResources().getString(R.string.dialog_loading_waiting));
            return;
        }
        mDialog.show(getSupportFragmentManager(), this.getLocalClassName());
    }

    @Override
    public void onLanguageSelected(String languageCode, String languageName) {
        if(mViewType == 1) {
            // remembered so the success callback stores the chosen language
            this.languageCode = languageCode;
            this.languageName = languageName;
            mPresenter.setLanguage(languageCode);
        } else {
            // Tapping the language that is already current does nothing, so the screen stays open.
            // Only a different code is returned, with result code 2000 and the "language_code" and
            // "language_name" extras.
            if (!TextUtils.equals(languageCode, this.languageCode)) {
                this.languageCode = languageCode;
                this.languageName = languageName;
                Intent intent = new Intent();
                intent.putExtra("language_code", languageCode);
                intent.putExtra("language_name", languageName);
                setResult(2000, intent);
                finish();
            }
        }
    }

    @Override
    public void showLanguageSetSuccess() {
        // Success is acted on only in mode 1, where the stored code and name come from the last
        // onLanguageSelected call. UIMain is then started and this screen finished.
        if(mViewType == 1) {
            UserManager.getManager().setLanguageCode(languageCode);
            UserManager.getManager().setLanguage(languageName);
            startActivity(new Intent(UILanguageChoose.this, UIMain.class));
            finish();
        }
    }

    @Override
    public void showLanguageList(List<LanguageListResponse.LanguageInfo> rpl) {
        ToastUtils.showEmptyToast("getLanguageListSuccess");
        ViewUtils.setVisibility(findViewById(R.id.progressBar), View.GONE);
        // Backgrounds, item type and selected position are set on the received items before the
        // adapter gets them, so the highlight index matches the order passed in.
        bindBackgrounds(rpl);
        if(adapter != null) {
            adapter.addData(rpl);
            if(mViewType == 0 && mCurrentPosition != -1) {
                adapter.setSelectedPosition(mCurrentPosition);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dismisses the loading dialog whenever the activity starts again, if one was ever
        // created.
        if(mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(LanguagePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initViews() {}

    @Override
    public void initData(Bundle savedInstanceState) {
        // The current code comes from the launch intent and may be null; in that case no entry
        // matches and mCurrentPosition stays -1.
        languageCode = getIntent().getStringExtra("current_language_code");
        if(mViewType == 1) {
            setTitle(R.string.choose_language);
        } else {
            setTitle(R.string.setting_language);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        RecyclerView recyclerView =  findViewById(R.id.recyclerView);
        adapter = new LanguageChooseListAdapter(new ArrayList<LanguageListResponse.LanguageInfo>(), this, this);
        recyclerView.setAdapter(adapter);
        // As in the dialog, mPresenter is set only via setPresenter; if construction did not call
        // it, the list is never requested.
        new LanguagePresenterImpl(this);
        if(mViewType == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(22.f), DisplayUtils.dpToPx(35.f),false));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        if (mPresenter != null) {
            mPresenter.loadLanguageList();
        }
    }
}
