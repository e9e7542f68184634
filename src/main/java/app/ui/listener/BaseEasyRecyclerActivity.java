/*
 * Base screen for a swipe-refresh list: it uses one shared layout, binds the list and warning
 * views in initViews, then on initData runs setupViews before loadData, leaving subclasses to
 * supply those steps and refreshContent.
 */
package app.ui.listener;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.base.ToolbarActivity;

import com.sun.common.widgets.easyrecyclerview.EasyRecyclerView;
import com.sun.common.widgets.other.WarningView;

import in.videocall.hara.R;

public abstract class BaseEasyRecyclerActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {
	public EasyRecyclerView recyclerView;
	public WarningView warningView;

	@Override
	public int getLayoutId() {
		return R.layout.ci5activity_easyrecyclerview;
	}

	@Override
	public void initViews() {
		recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerview);
		warningView = (WarningView) findViewById(R.id.warningview);
		// The layout may have no warning view; returning early skips attaching the retry listener.
		if (warningView == null) return;
		warningView.setRetryListener(new ThrottledClickListener(this));
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		setupViews();
		loadData();
	}

	public abstract void setupViews();

	public abstract void loadData();

	public abstract void refreshContent();
}
