package app.ui.adapter;

import android.view.View;

/**
 * Tap on the tab at index of AreaTitleAdapter: handed to the adapter's item-select listener, if one is set.
 */
public class AreaTitleClickListener implements View.OnClickListener {
    public final AreaTitleAdapter adapter;
    public final int index;

    public AreaTitleClickListener(AreaTitleAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (AreaTitleAdapter.getListener(adapter) != null) {
            AreaTitleAdapter.getListener(adapter).onItemSelect(view, index);
        }
    }
}
