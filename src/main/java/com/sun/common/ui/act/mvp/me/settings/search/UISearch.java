/*
 * Searches users by keyword and shows the paged results in a two-column grid. The listener objects
 * get this activity and drive it through onSubmitQuery, the static accessors and reload. A
 * submitted query is stored in searchKeyword, currentPage goes back to 1, and the presenter is
 * asked for the first page. Its answer arrives in showUserList or onError. mPresenter is only set
 * through setPresenter, so the presenter built in initData must be handed back that way before any
 * load runs.
 */
package com.sun.common.ui.act.mvp.me.settings.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sun.common.model.UserListResponse;
import com.sun.common.ui.adapter.UserListAdapter;
import com.sun.common.widgets.easyrecyclerview.EasyRecyclerView;
import com.sun.common.widgets.other.WarningView;

import in.videocall.hara.R;

import app.analytics.Analytics;
import app.ui.dialog.DialogHelper;
import app.search.mvp.UserListPresenterImpl;
import app.search.mvp.SearchKeyListener;
import app.search.mvp.SearchSubmitClickListener;
import app.search.mvp.SearchClearClickListener;
import app.search.mvp.SearchEditorActionListener;
import app.search.mvp.UserListView;
import app.search.mvp.UserListPresenter;
import app.search.mvp.SearchItemClickListener;
import app.ui.base.ToolbarActivity;
import app.util.ToastUtils;
import app.util.ViewUtils;

public class UISearch extends ToolbarActivity implements UserListView {

    public AppCompatAutoCompleteTextView searchView;
    public UserListAdapter mAdapter;
    public EasyRecyclerView recyclerView;
    public UserListPresenter mPresenter;
    public WarningView warningView;
    public DialogFragment loadingDialog;
    public String searchKeyword;
    public final TextView.OnEditorActionListener mOnEditorActionListener = new SearchEditorActionListener(this);
    /**
     * The page is reset to 1 for each new query or refresh. It is raised before a load-more
     * request and lowered again in onError, so a retry asks for the same page.
     */
    public int currentPage = 1;

    public View.OnKeyListener mTextKeyListener  = new SearchKeyListener(this);

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UISearch.class);
        context.startActivity(intent);
    }

    /**
     * These static accessors let the listener classes, which receive only this activity, reach its
     * views, adapter and reload logic.
     */
    public static AppCompatAutoCompleteTextView getSearchView(UISearch search) {
        return search.searchView;
    }

    public static void reload(UISearch search) {
        search.reloadSearchResults();
    }

    public static WarningView getWarningView(UISearch search) {
        return search.warningView;
    }

    public static UserListAdapter getAdapter(UISearch search) {
        return search.mAdapter;
    }

    // Prefixes the hint text with the search icon.
    public final CharSequence getDecoratedHint(CharSequence hintText) {
        Drawable searchIcon = ContextCompat.getDrawable(this, R.drawable.cdpic_search_hint);
        if (searchIcon == null) {
            return hintText;
        }

        // ImageSpan draws the drawable within its bounds, so without this the icon would have zero
        // size and not show.
        searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
        // The span covers index 1 to 2, so the second of the four spaces becomes the icon. For the
        // hint "Search" the result is a space, the icon, two spaces, then "Search".
        SpannableStringBuilder ssb = new SpannableStringBuilder("    ");
        ssb.setSpan(new ImageSpan(searchIcon), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(hintText);
        return ssb;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc2activity_search;
    }

    @Override
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        searchView = findViewById(R.id.search_view);
        searchView.setOnEditorActionListener(mOnEditorActionListener);
        searchView.setOnKeyListener(mTextKeyListener);

        searchView.setHint(getDecoratedHint(getString(R.string.search_hint)));
        ViewUtils.bindClickListener(findViewById(R.id.search), new SearchSubmitClickListener(this));

        recyclerView = findViewById(R.id.recyclerview);
        warningView = findViewById(R.id.warningview);
        // With no warning view the method returns here, so the refresh listener, adapter and
        // layout manager are never set up.
        if (warningView == null) {
            return;
        }
        warningView.setRetryListener(new SearchClearClickListener(this));

        recyclerView.setRefreshListener(() -> reloadSearchResults());
        mAdapter = new UserListAdapter();

        mAdapter.setOnItemClickListener(new SearchItemClickListener(this));
        // The page is raised before the request, so after page 1 the next call asks for page 2
        // with isRefresh false, which appends the results.
        mAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            mPresenter.loadUserList(false, searchKeyword, currentPage);
        }, recyclerView.getRecyclerView());

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new UserListPresenterImpl(this);
    }

    @Override
    public void setPresenter(UserListPresenter presenter) {
        mPresenter = presenter;
    }

    public void showLoading() {
        loadingDialog = DialogHelper.showDefaultLoadingDialog(this);
    }

    public final void reloadSearchResults() {
        // Before any query has been submitted, pull-to-refresh only stops the spinner.
        if (TextUtils.isEmpty(searchKeyword)) {
            recyclerView.setRefreshing(false);
            return;
        }
        currentPage = 1;
        // Passing isRefresh true makes showUserList replace the list instead of appending to it.
        mPresenter.loadUserList(true, searchKeyword, 1);
    }

    public void hideLoadingState() {
        warningView.hideWarning();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void onSubmitQuery() {
        // A query made only of whitespace, such as "  ", has trimmed length 0 and only shows a
        // toast. Any other text is stored untrimmed as the keyword.
        if (searchView.getText() == null) return;
        String query = searchView.getText().toString();
        if (TextUtils.getTrimmedLength(query) == 0) {
            ToastUtils.showToast(getString(R.string.search_empty));
        } else if (TextUtils.getTrimmedLength(query) > 0) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }
            searchKeyword = query;
            // This dialog is dismissed in hideLoadingState, which both showUserList and onError
            // call first.
            showLoading();
            Analytics.getInstance().onEvent("click_search_user");
            currentPage = 1;
            mPresenter.loadUserList(true, query, 1);
        }
    }

    @Override
    public void showUserList(boolean isRefresh, UserListResponse response) {
        hideLoadingState();

        // A refresh replaces the adapter data and logs a success event. A load-more page is
        // appended.
        if (isRefresh) {
            mAdapter.setNewData(response.list);
            Analytics.getInstance().onEvent("search_user_suc");
        } else {
            mAdapter.addData(response.list);
        }

        // When the server reports no next page, load-more is ended and switched off. Otherwise it
        // stays enabled for the next scroll.
        if (!response.nextPage) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }

        // The empty warning only appears when the adapter holds no rows after the update, for
        // example when a refresh returns an empty list.
        if (mAdapter.getData().size() == 0) {
            warningView.showWarning(R.drawable.cfhsearch_empty, R.string.search_empty_hint);
        }

    }

    @Override
    public void onError(String msg) {
        hideLoadingState();
        // A pending load-more means the failed request was for the next page. Lowering currentPage
        // and marking the load as failed lets the adapter retry that same page.
        if (mAdapter.isLoading()) {
            currentPage--;
            mAdapter.loadMoreFail();
        }
        // A toast only appears when there is a message, but the failure event is logged every
        // time.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
        Analytics.getInstance().onEvent("search_user_fail");
    }
}
