package app.ui.adapter;

import android.view.View;

/**
 * Tap on the tab at index of AreaTitleAdapterAlt: handed to the adapter's item-select listener, if one is set.
 */
public class TitleClickListener implements View.OnClickListener {
    public final AreaTitleAdapterAlt adapter;
    public final int index;

    public TitleClickListener(AreaTitleAdapterAlt adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (AreaTitleAdapterAlt.getListener(adapter) != null) {
            AreaTitleAdapterAlt.getListener(adapter).onItemSelect(view, index);
        }
    }
}
