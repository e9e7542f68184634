/*
 * Shows a dialog-styled activity with up to four recommended users in a grid, taken from the
 * "data" parcelable list extra. initViews builds the adapter, layout and click listeners, then
 * calls setData. setData marks each shown user with status 1, and when there is exactly one user
 * it switches to a single-column, single-item layout. On destroy, if the clicked flag is still
 * false and exactly one user is shown, that user's call status is set to 1 through ChatManager.
 * Static accessors let code outside the class set the flag and reach the adapter.
 */
package com.sun.common.ui.act.mvp.main.home.recommend;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.common.model.UserListResponse;
import com.sun.common.ui.adapter.GridRecommendAdapter;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import app.chat.ChatManager;
import app.recommend.dialog.click.AnChatClickListener;
import app.recommend.dialog.click.AnCloseClickListener;
import app.recommend.dialog.click.AnItemClickListener;
import app.ui.base.ToolbarActivity;
import app.util.DisplayUtils;
import app.ui.grid.GridSpacingItemDecoration;

public class UIAnRecommendDialog extends ToolbarActivity {
    public RecyclerView mRecyclerView;
    public GridRecommendAdapter mAdapter;
    public boolean clicked;

    public static boolean setClicked(UIAnRecommendDialog dialog, boolean clicked) {
        dialog.clicked = clicked;
        return clicked;
    }

    public static GridRecommendAdapter getAdapter(UIAnRecommendDialog dialog) {
        return dialog.mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c8layout_dialog_recommend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        TextView tvCall = (TextView) findViewById(R.id.btn_call);
        ImageView ivClose = (ImageView) findViewById(R.id.btn_close);

        Analytics.getInstance().onEvent("match_host_recommend_dialog_show");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new GridRecommendAdapter(new ArrayList<UserListResponse.SingleChatBean>());
        mAdapter.setOnItemClickListener(new AnItemClickListener(this));
        mAdapter.setSelectedPosition(0);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(5), false));
        ivClose.setOnClickListener(new AnCloseClickListener(this));
        tvCall.setOnClickListener(new AnChatClickListener(this));
        // Must run last, after mRecyclerView and mAdapter are assigned, because setData replaces
        // the layout manager and pushes data into the adapter.
        setData();
    }

    public final void setData() {
        List<UserListResponse.SingleChatBean> datas = getIntent().getParcelableArrayListExtra("data");
        // With no extra, the adapter keeps its empty list, so onDestroy sees size 0 and reports
        // nothing.
        if (datas == null) return;

        // Only the first four entries are changed and shown. For example, with 6 beans, indices 0
        // to 3 get status 1 and indices 4 and 5 are left as they are and never displayed.
        for(int i=0;i< Math.min(4, datas.size());i++){
            UserListResponse.SingleChatBean bean = datas.get(i);
            bean.status = 1;
            // The test is on the whole list, so itemType 1 is set only when the extra held exactly
            // one user.
            if (datas.size() == 1) {
                bean.itemType = 1;
            }
        }
        if (datas.size() == 1) {
            // Replaces the two-column manager set in initViews. The span-2 spacing decoration
            // stays attached.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        }
        // subList returns a view backed by the intent's list, not a copy of it.
        mAdapter.setNewData(datas.subList(0, Math.min(4, datas.size())));
    }

    @Override
    public void onDestroy() {
        // Only a single-user dialog that closes while clicked is still false reports status 1 for
        // that user's aid.
        if (!clicked) {
            if (mAdapter.getData().size() == 1) {
                UserListResponse.SingleChatBean chatBean = (UserListResponse.SingleChatBean) mAdapter.getData().get(0);
                ChatManager.getInstance().updateCallStatus(1, chatBean.aid);
            }
        }
        super.onDestroy();
    }
}
