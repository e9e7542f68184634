/*
 * Shows the user's call records as a list with pull-to-refresh and paged loading, backed by a
 * presenter that is created in loadData and handed back through setPresenter. setPresenter stores
 * the presenter and immediately requests a refresh, so onRefresh, refreshContent and the load-more
 * listener depend on it having run first. currentPage is the shared paging state: the load-more
 * listener raises it, onError lowers it again when a load-more fails, and showCallsRecords resets
 * it on a refresh. Results and failures both update the adapter's load-more state and the warning
 * view.
 */
package com.sun.common.ui.act.mvp.msg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sun.common.model.CallsRecordResponse;
import com.sun.common.ui.adapter.CallsRecordAdapter;

import in.videocall.hara.R;

import app.analytics.Analytics;
import app.ui.listener.BaseEasyRecyclerActivity;
import app.chat.forwarders.CallsRecordPresenter;
import app.chat.forwarders.CallsRecordItemClickListener;
import app.chat.forwarders.CallsRecordActions;
import app.chat.forwarders.CallsRecordView;
import app.util.ToastUtils;

public class UICallsRecord extends BaseEasyRecyclerActivity implements CallsRecordView {

    public CallsRecordAdapter mAdapter;
    public CallsRecordActions mPresenter;

    /**
     * Number of the last page requested. It starts at 1 for the refresh, is raised before each
     * load-more request and is lowered again if that request fails.
     */
    public int currentPage = 1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UICallsRecord.class));
    }

    /**
     * Static accessor for the adapter, which is null until setupViews has created it.
     */
    public static CallsRecordAdapter getAdapter(UICallsRecord record) {
        return record.mAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run before setPresenter has stored a presenter, so the null check avoids a
        // crash there.
        if (mPresenter != null) {

            mPresenter.onDestroy();
        }
    }

    @Override
    public void onError(int code, String error) {
        // The page is rolled back only when a load-more is in progress. For example, if page 3
        // fails, currentPage goes back to 2, and the next scroll requests page 3 again.
        if (mAdapter.isLoading()) {
            currentPage--;
            mAdapter.loadMoreFail();
        }
        // A failure with an empty message shows no toast.
        // The error view replaces the list only when nothing is loaded yet. Otherwise the rows
        // stay and only the toast is shown.
        if (mAdapter.getData().size() == 0) {
            warningView.showError();
        }
        if (!TextUtils.isEmpty(error)) ToastUtils.showToast(error);
    }

    @Override
    public void onRefresh() {
        warningView.showProgress();
        mPresenter.refresh();
    }

    @Override
    public void initViews() {
        super.initViews();
        Analytics.getInstance().onEvent("call_records_enter");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.message_calls);
        recyclerView.setRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadData() {
        // No reference is kept here. mPresenter is assigned only through setPresenter.
        new CallsRecordPresenter(this);
    }

    @Override
    public void refreshContent() {
        warningView.showProgress();
        mPresenter.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.c7factivity_calls_record;
    }

    @Override
    public void setupViews() {

        mAdapter = new CallsRecordAdapter();
        mAdapter.setOnLoadMoreListener(() -> {
            // The page is raised before the request. After a refresh (currentPage 1), the first
            // scroll requests page 2.
            currentPage++;
            mPresenter.loadPage(currentPage);
        }, recyclerView.getRecyclerView());
        mAdapter.setOnItemClickListener(new CallsRecordItemClickListener(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setPresenter(CallsRecordActions presenter) {
        mPresenter = presenter;

        // Storing the presenter also starts the first load, so the list fills without a separate
        // call.
        mPresenter.refresh();
    }

    @Override
    public void showCallsRecords(boolean isRefresh, CallsRecordResponse rsp) {
        if (isRefresh) {
            // A refresh replaces the rows, so paging restarts at page 1.
            currentPage = 1;
            mAdapter.setNewData(rsp.list);
        } else {
            mAdapter.addData(rsp.list);
        }
        // The server's nextPage flag decides whether scrolling may request another page. When it
        // is false, the adapter shows its end state and load-more is switched off.
        if (rsp.nextPage) {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);

        } else {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        }
        // This is checked after the merge, so an empty later page does not hide rows that are
        // already shown.
        if (mAdapter.getData().isEmpty()) {
            warningView.showEmpty(R.drawable.cu4ic_no_following, R.string.no_calls_tips);
        } else {
            warningView.setVisibility(View.GONE);
        }
        Analytics.getInstance().onEvent("call_records_list_fetch_success");
    }
}
