package com.sun.common.ui.act.mvp.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.common.login.LoginManager;
import com.sun.common.model.CustomIdResponse;
import com.sun.common.model.MessageListBean;
import com.sun.common.model.MessageResponse;
import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.ui.adapter.MessageAdapter;
import com.sun.common.widgets.other.WarningView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import in.videocall.hara.R;

import app.analytics.Analytics;
import app.chat.forwarders.CustomIdApi;
import app.chat.forwarders.CustomIdView;
import app.chat.forwarders.MessageItemClickListener;
import app.chat.forwarders.MessageScrollListener;
import app.core.main.common.event.UnreadEvent;
import app.core.main.event.message.OfficialUnreadEvent;
import app.shared.common.bus.event.ReadMessageEvent;
import app.ui.base.BaseLazyFragment;
import app.util.ToastUtils;

/**
 * Messages tab: the official and calls entries in the header, the conversation list below and a
 * floating customer-service button that hides while the list is dragged.
 */
public class MessageFragment extends BaseLazyFragment implements CustomIdView {

    public WarningView warningView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MessageAdapter mAdapter;
    public CustomIdApi mPresenter;
    public View customView;
    public TextView officialUnreadView;
    public TextView callsUnreadView;
    public CustomIdResponse customId;
    public int page = 1;
    public int officialUnread;
    /**
     * Set when a conversation is opened; on return its unread count is cleared and the list reloaded.
     */
    public boolean pendingLoad;
    public String pendingId;

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static View getCustomView(MessageFragment fragment) {
        return fragment.customView;
    }

    public static void setPendingLoad(MessageFragment fragment, boolean pendingLoad) {
        fragment.pendingLoad = pendingLoad;
    }

    public static void setPendingId(MessageFragment fragment, String pendingId) {
        fragment.pendingId = pendingId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c1dfragment_message;
    }

    @Override
    public void initViews() {
        warningView = findViewById(R.id.warningview);
        warningView.setRetryListener(v -> {
            warningView.hideWarning();
            refresh();
        });
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this::refresh);
        recyclerView = findViewById(R.id.recyclerview);
        customView = findViewById(R.id.img_custom_service);
        customView.setOnClickListener(v -> openCustomService());
        customView.setVisibility(View.GONE);

        mAdapter = new MessageAdapter();
        mAdapter.setOnItemClickListener(new MessageItemClickListener(this));
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            confirmRemove(position);
            return true;
        });
        mAdapter.setOnLoadMoreListener(() -> {
            page++;
            if (mPresenter != null) mPresenter.loadPage(page);
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.addHeaderView(createHeader());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new MessageScrollListener(this));
        new MessagePresenter(this);
    }

    public final View createHeader() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.ccheader_msg, recyclerView, false);
        officialUnreadView = header.findViewById(R.id.txt_official_unread);
        callsUnreadView = header.findViewById(R.id.txt_calls_unread);
        header.findViewById(R.id.rl_official).setOnClickListener(v -> {
            Analytics.getInstance().onEvent("msg_official_click");
            Intent intent = new Intent(getContext(), UIOfficial.class);
            intent.putExtra("unread", officialUnread);
            startActivity(intent);
        });
        header.findViewById(R.id.rl_calls).setOnClickListener(v -> {
            Analytics.getInstance().onEvent("msg_calls_click");
            UICallsRecord.startActivity(getContext());
        });
        return header;
    }

    @Override
    public void loadData() {
        refresh();
        if (mPresenter != null) mPresenter.getCustomId();
    }

    public final void refresh() {
        page = 1;
        if (mPresenter != null) {
            refreshLayout.setRefreshing(true);
            mPresenter.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingLoad) {
            pendingLoad = false;
            clearUnread(pendingId);
            refresh();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
    }

    /**
     * Clears the unread count of the opened conversation and tells the tab bar how many were read.
     */
    public final void clearUnread(String aid) {
        if (TextUtils.isEmpty(aid) || mAdapter == null) return;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            MessageListBean bean = mAdapter.getData().get(i);
            if (TextUtils.equals(aid, bean.aid) && bean.unread > 0) {
                ReadMessageEvent event = new ReadMessageEvent();
                event.unread = bean.unread;
                bean.unread = 0;
                mAdapter.notifyItemChanged(i + mAdapter.getHeaderLayoutCount());
                EventBus.getDefault().post(event);
            }
        }
    }

    public final void confirmRemove(int position) {
        MessageListBean bean = mAdapter.getItem(position);
        if (bean == null || getContext() == null) return;
        new AlertDialog.Builder(getContext())
                .setItems(R.array.cnmsg_item_long_array, (dialog, which) -> {
                    if (which == 0) {
                        Analytics.getInstance().onEvent("msg_list_delete");
                        clearUnread(bean.aid);
                        mAdapter.remove(position);
                        mPresenter.remove(bean.aid);
                    }
                })
                .show();
    }

    public final void openCustomService() {
        if (customId == null) return;
        Analytics.getInstance().onEvent("msg_custom_service_click");
        LoginManager.getInstance().textChat(getContext(), true, customId.uid, customId.name, customId.head, 2);
    }

    public void showWithAnimation(View view) {
        if (view == null || customId == null) return;
        view.setVisibility(View.VISIBLE);
        view.animate().cancel();
        view.animate().translationX(0).alpha(1f).setDuration(300).start();
    }

    public void hideWithAnimation(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        view.animate().cancel();
        view.animate().translationX(view.getWidth() / 2f).alpha(0.3f).setDuration(300).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadEvent event) {
        if (mPresenter != null) {
            mPresenter.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OfficialUnreadEvent event) {
        officialUnread = Math.max(0, officialUnread - event.unread);
        showCount(officialUnreadView, officialUnread);
    }

    @Override
    public void showMessages(boolean isRefresh, MessageResponse response) {
        warningView.hideWarning();
        if (isRefresh) {
            page = 1;
            officialUnread = response.official;
            showCount(officialUnreadView, response.official);
            showCount(callsUnreadView, response.calls);
            mAdapter.setNewData(response.list);
            // The tab's badge takes the server's count with the rows, so clearUnread subtracts what it holds.
            if (getActivity() instanceof UIMain) ((UIMain) getActivity()).setMessageNumber(response.unread);
        } else if (response.list != null) {
            mAdapter.addData(response.list);
        }
        if (response.nextPage) {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        }
    }

    public final void showCount(TextView view, int count) {
        if (view == null) return;
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        view.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void showEmpty() {
        warningView.showWarning(R.drawable.cu4ic_no_following, R.string.content_empty);
    }

    @Override
    public void showCustomId(CustomIdResponse response) {
        customId = response;
        if (response != null && mPresenter != null) {
            mPresenter.saveCustomId(response.uid);
        }
        if (customView != null) {
            customView.setVisibility(response == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onError(int code, String message) {
        hideLoading();
        if (mAdapter.getData().isEmpty()) {
            warningView.showNoNetwork();
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    @Override
    public void setPresenter(CustomIdApi presenter) {
        mPresenter = presenter;
    }
}
