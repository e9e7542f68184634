/*
 * Screen of the me tab whose search button logs a find_search_click event and opens UISearch. It
 * has no data to load, so initData is empty.
 */
package com.sun.common.ui.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sun.common.ui.act.mvp.me.settings.search.UISearch;

import app.analytics.Analytics;
import app.ui.base.ToolbarActivity;

/**
 * "Find" page of the me tab: the way into the user search. Opened with
 * UIFind.Companion.startActivity(context), like UIAttention.
 */
public final class UIFind extends ToolbarActivity {

    /**
     * Holds the screen's starter in the form a Kotlin companion object takes: one static instance
     * shared by all callers.
     */
    public static final Companion Companion = new Companion();

    @Override
    public int getLayoutId() {
        return in.videocall.hara.R.layout.ui_find;
    }

    @Override
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        findViewById(in.videocall.hara.R.id.btn_find_search).setOnClickListener(v -> {
            Analytics.getInstance().onEvent("find_search_click");
            UISearch.startActivity(this);
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    public static final class Companion {
        public final void startActivity(Context context) {
            // No intent flags are added, so context should be an activity, since Android requires
            // FLAG_ACTIVITY_NEW_TASK from other contexts.
            context.startActivity(new Intent(context, UIFind.class));
        }
    }
}
