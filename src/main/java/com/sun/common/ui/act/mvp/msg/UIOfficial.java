package com.sun.common.ui.act.mvp.msg;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sun.common.model.OfficialResponse;
import com.sun.common.ui.adapter.OfficialAdapter;

import in.videocall.hara.R;

import org.greenrobot.eventbus.EventBus;

import app.core.main.event.message.OfficialUnreadEvent;
import app.chat.forwarders.OfficialPresenterActions;
import app.chat.forwarders.OfficialView;
import app.chat.forwarders.OfficialPresenter;
import app.chat.forwarders.OfficialItemClickListener;
import app.ui.listener.BaseEasyRecyclerActivity;

/**
 * Screen listing official messages. It reports the unread count it was opened with once, after the
 * first successful load.
 */
public class UIOfficial extends BaseEasyRecyclerActivity implements OfficialView {

    public OfficialPresenterActions presenter;

    public OfficialAdapter mAdapter;
    public int currentPage = 1;
    public int unread;

    public static OfficialAdapter getAdapter(UIOfficial official) {
        return official.mAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This assumes presenter was set through setPresenter during loadData; there is no null
        // check.
        presenter.onDestroy();
    }

    @Override
    public void onError(int code, String error) {
        // Unlike the call-records screen, no message is shown. The error view appears only while
        // the list is empty.
        hideLoading();
        if (mAdapter.getData().size() == 0) {
            warningView.showError();
        }
    }

    @Override
    public void onRefresh() {
        warningView.showProgress();
        presenter.loadOfficial(true, 1);
    }

    @Override
    public void loadData() {
        new OfficialPresenter(this);
        presenter.loadOfficial(true, 1);
    }

    @Override
    public void showLoading() {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void refreshContent() {
        presenter.loadOfficial(true, 1);
    }

    @Override
    public void hideLoading() {
        recyclerView.setRefreshing(false);
    }

    @Override
    public void setupViews() {

        mAdapter = new OfficialAdapter();
        mAdapter.setOnItemClickListener(new OfficialItemClickListener(this));
        // The counter is advanced before the request; showOfficial resets it to 1 on refresh.
        mAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            presenter.loadOfficial(false, currentPage);
        }, recyclerView.getRecyclerView());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra gives 0, which means nothing is posted.
        unread = getIntent().getIntExtra("unread", 0);
        setTitle(getString(R.string.official_title, getString(R.string.app_name)));
        recyclerView.setRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mAdapter is created in setupViews and must already exist here.
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showOfficial(boolean isRefresh, OfficialResponse rsp) {
        // Setting unread to -1 keeps later pages and refreshes from posting the event again.
        if (unread > 0) {
            OfficialUnreadEvent officialUnreadEvent = new OfficialUnreadEvent();
            officialUnreadEvent.type = 1;
            officialUnreadEvent.unread = unread;
            EventBus.getDefault().post(officialUnreadEvent);
            unread = -1;
        }

        if (isRefresh) {
            currentPage = 1;
            mAdapter.setNewData(rsp.list);
        } else {
            mAdapter.addData(rsp.list);
        }
        if (rsp.nextPage) {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);

        } else {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        }
    }


    @Override
    public void setPresenter(OfficialPresenterActions presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c3vactivity_official;
    }

}
