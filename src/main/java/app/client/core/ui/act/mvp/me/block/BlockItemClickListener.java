/*
 * Opens a blocked user's home page when a row in the block list is tapped. It reads that row's
 * entry from the adapter held by the UIBlockRecord screen and passes its uid to UIHomePage under
 * the "aid" extra.
 */
package app.client.core.ui.act.mvp.me.block;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.model.BlockListResponse;
import com.sun.common.ui.act.mvp.main.home.UIHomePage;
import com.sun.common.ui.act.mvp.me.block.UIBlockRecord;

import app.analytics.Analytics;

public class BlockItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final UIBlockRecord record;

    public BlockItemClickListener(UIBlockRecord record) {
        this.record = record;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only positions inside the adapter's data open a page. With 3 entries, positions 0 to 2
        // start UIHomePage, and position 3 or later does nothing.
        if (position < UIBlockRecord.getAdapter(record).getData().size()) {
            Analytics.getInstance().onEvent("block_go_homepage");
            Intent intent = new Intent(record, UIHomePage.class);
            // The cast assumes that every item in the adapter data is a BlockUserResponse.
            intent.putExtra("aid",
                    ((BlockListResponse.BlockUserResponse) UIBlockRecord.getAdapter(record).getData().get(position)).uid);
            record.startActivity(intent);
        }
    }
}
