/*
 * Builds a fixed two-level hierarchy, a SwipeRefreshLayout filling this frame and a RecyclerView
 * filling that, and forwards the usual list calls to the inner RecyclerView. The refresh gesture
 * starts disabled and is switched on only by setRefreshListener, while setRefreshing shows or
 * hides the spinner for a refresh that the caller runs and ends itself.
 */
package com.sun.common.widgets.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * RecyclerView inside a pull-to-refresh layout; list calls go to the inner RecyclerView.
 */
public class EasyRecyclerView extends FrameLayout {
    public SwipeRefreshLayout swipeToRefresh;
    public RecyclerView recyclerView;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the child views exist before any public method can
     * reach them.
     */
    public EasyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeToRefresh = new SwipeRefreshLayout(context);
        // Disabled so a pull does nothing until a listener exists to handle it.
        swipeToRefresh.setEnabled(false);
        recyclerView = new RecyclerView(context);
        // Lets padding set on the RecyclerView act as inner spacing that items scroll through
        // instead of being cut off at the padding edge.
        recyclerView.setClipToPadding(false);
        // The RecyclerView is the refresh layout's only child, which is the view it watches to
        // decide when a pull at the top starts a refresh.
        swipeToRefresh.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns null until setAdapter has been called.
     */
    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * Pull-to-refresh is on once a listener is set.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // The gesture is enabled before the listener is set, so a pull can start right away;
        // passing null still enables the gesture.
        swipeToRefresh.setEnabled(true);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeToRefresh.setRefreshing(refreshing);
    }
}
