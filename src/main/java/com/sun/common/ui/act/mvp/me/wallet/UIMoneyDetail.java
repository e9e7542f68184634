/*
 * Shows a paged history of balance changes. initViews builds the list and creates the presenter.
 * mPresenter is set only through setPresenter, and both initData and the load-more listener use
 * it. Each page that arrives in showMoneyDetail is added to mData, merged in place, and then
 * shown. The page counter goes up before a load-more request and comes back down in onError when
 * that load fails.
 */
package com.sun.common.ui.act.mvp.me.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.common.model.MoneyDetailResponse;
import com.sun.common.ui.adapter.MoneyDetailAdapter;
import com.sun.common.widgets.other.WarningView;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.analytics.Analytics;
import app.ui.base.ToolbarActivity;
import app.util.ToastUtils;
import app.wallet.presenter.MoneyDetailItemClickListener;
import app.wallet.presenter.MoneyDetailPresenter;
import app.wallet.presenter.MoneyDetailPresenterImpl;
import app.wallet.presenter.MoneyDetailView;

/**
 * 钱的变化明细
 */
public class UIMoneyDetail extends ToolbarActivity implements MoneyDetailView {

    public WarningView        warningView;
    public RecyclerView       mRecyclerView;
    public MoneyDetailAdapter mAdapter;
    public MoneyDetailPresenter mPresenter;
    /**
     * This is the list handed to the adapter when it is built, so the code appends and merges here
     * and then notifies the adapter.
     */
    public List<MoneyDetailResponse.MoneyDetailBean> mData = new ArrayList<>();
    /**
     * The last page requested. It starts at 1, which matches the first fetch in initData.
     */
    public int                  page                       = 1;
    /**
     * While mergeRecords scans, this holds the most recent act_type 10 record that later records
     * with the same record_id are folded into.
     */
    public MoneyDetailResponse.MoneyDetailBean lastBean;

    public static MoneyDetailAdapter adapterOf(UIMoneyDetail detail) {
        return detail.mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.citactivity_money_detail;
    }

    @Override
    public void initViews() {
        Analytics.getInstance().onEvent("money_detail_enter");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.money_detail_title);
        warningView = findViewById(R.id.warningview);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MoneyDetailAdapter(mData);
        // The page number goes up before the request is sent. If that request fails, onError sets
        // it back so a retry asks for the same page.
        mAdapter.setOnLoadMoreListener(() -> {
            page++;
            mPresenter.fetchDetail(page);
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new MoneyDetailItemClickListener(this));
        mRecyclerView.setAdapter(mAdapter);
        new MoneyDetailPresenterImpl(this);
    }

    /**
     * 合并 record_id 相同的 act_type 为 10 的记录
     */
    public final void mergeRecords(List<MoneyDetailResponse.MoneyDetailBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Cleared because each call scans the whole list from the start, and no record from an
        // earlier scan may take part.
        lastBean = null;
        // Records whose act_type is not 10 do not reset lastBean. Example: [id5 change 3, a type-2
        // row, id5 change 4] becomes [id5 change 7, type-2 row]. Example: [id5, id6, id5] stays as
        // three rows.
        Iterator<MoneyDetailResponse.MoneyDetailBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            MoneyDetailResponse.MoneyDetailBean temp = iterator.next();
            if (temp.act_type == 10) {
                if (lastBean == null) {
                    lastBean = temp;
                } else {
                    if (lastBean.record_id == temp.record_id) {
                        lastBean.change += temp.change;
                        // Removing through the iterator avoids a ConcurrentModificationException.
                        // The list passed in must support removal.
                        iterator.remove();
                    } else {
                        lastBean = temp;
                    }
                }
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.fetchDetail(1);
    }

    @Override
    public void setPresenter(MoneyDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showMoneyDetail(MoneyDetailResponse data) {
        // The merge runs after the new page is appended. This lets type-10 rows with the same
        // record_id be combined even when they are split across two pages.
        mData.addAll(data.list);
        mergeRecords(mData);
        mAdapter.notifyDataSetChanged();
        // nextPage decides whether scrolling to the bottom can start another fetch or whether the
        // end footer is shown.
        if (data.nextPage) {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        }
        if (mAdapter.getData().isEmpty()) {
            warningView.showWarning(R.drawable.cu4ic_no_following, R.string.no_money_detail_tips);
        } else {
            warningView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Only a failed load-more moves the page back. A failed first fetch leaves page at 1.
        if (mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
        // An error with no message shows no warning view and no toast.
        if (TextUtils.isEmpty(errorMsg)) return;
        // The no-network view appears only when nothing is listed yet. If rows are already shown,
        // only the toast appears.
        if (mAdapter.getData().size() == 0) {
            warningView.showNoNetwork();
        }
        ToastUtils.showToast(errorMsg);
    }
}
