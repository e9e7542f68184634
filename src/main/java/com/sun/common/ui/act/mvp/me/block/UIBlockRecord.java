/*
 * Lists the user's blocked accounts in a pull-to-refresh recycler view, with a warning view that
 * shows loading, empty and error states. loadData creates a BlockRecordPresenterImpl, and
 * setPresenter stores the presenter and starts the first load. Results come back through
 * showBlocks, and failures through onError. Pull-to-refresh, refreshContent and a
 * RecordRefreshEvent each show the loading state and call loadBlocks again. Item clicks go to a
 * BlockItemClickListener bound to this activity.
 */
package com.sun.common.ui.act.mvp.me.block;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sun.common.model.BlockListResponse;
import com.sun.common.ui.adapter.BlockRecordAdapter;

import in.videocall.hara.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.core.event.record.RecordRefreshEvent;
import app.client.core.ui.act.mvp.me.block.BlockItemClickListener;
import app.client.core.ui.act.mvp.me.block.BlockRecordPresenter;
import app.client.core.ui.act.mvp.me.block.BlockRecordPresenterImpl;
import app.client.core.ui.act.mvp.me.block.BlockRecordView;
import app.ui.listener.BaseEasyRecyclerActivity;
import app.analytics.Analytics;
import app.util.ToastUtils;

public class UIBlockRecord extends BaseEasyRecyclerActivity implements BlockRecordView {

    public BlockRecordAdapter mAdapter;
    public BlockRecordPresenter mPresenter;

    /**
     * Reset to 1 whenever a first page arrives in showBlocks.
     */
    public int page = 1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UIBlockRecord.class));
    }

    public static BlockRecordAdapter getAdapter(UIBlockRecord record) {
        return record.mAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter can still be null if the screen is destroyed before setPresenter has run.
        if (mPresenter != null)
            mPresenter.onDestroy();
    }

    @Override
    public void onError(int code, String err) {
        // An error with an empty message shows no toast. The
        // error view replaces the list only when nothing is loaded yet.
        if (mAdapter.getData().size() == 0) {
            warningView.showError();
        }
        if (!TextUtils.isEmpty(err)) ToastUtils.showToast(err);
    }

    /**
     * The event is delivered on the main thread, because onRefresh changes the warning view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordRefreshEvent event) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        warningView.showLoading();
        mPresenter.loadBlocks();
    }

    @Override
    public void initViews() {
        super.initViews();
        Analytics.getInstance().onEvent("call_records_enter");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.blocked);
        recyclerView.setRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadData() {
        new BlockRecordPresenterImpl(this);
    }

    @Override
    public void refreshContent() {
        warningView.showLoading();
        mPresenter.loadBlocks();
    }

    @Override
    public void setupViews() {
        mAdapter = new BlockRecordAdapter();
        mAdapter.setOnItemClickListener(new BlockItemClickListener(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setPresenter(BlockRecordPresenter presenter) {
        mPresenter = presenter;
        // The first load starts here rather than in loadData, so it begins only once the presenter
        // field is set.
        presenter.loadBlocks();
    }

    @Override
    public void showBlocks(boolean isFirstPage, BlockListResponse blocks) {
        // A first page replaces the list and resets page; any other page is appended. The empty
        // check runs on the merged data, so an empty second page added to a non-empty list keeps
        // the list visible.
        if (isFirstPage) {
            page = 1;
            mAdapter.setNewData(blocks.list);
        } else {
            mAdapter.addData(blocks.list);
        }
        if (mAdapter.getData().isEmpty()) {
            warningView.showEmpty(R.drawable.cu4ic_no_following, R.string.no_block_record);
        } else {
            // Hides the whole warning view, which also clears any earlier loading or error state.
            warningView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cqactivity_block_record;
    }
}
