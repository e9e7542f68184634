/*
 * Adapts a GridSpanHelper.SpanSizeCallback to GridLayoutManager's SpanSizeLookup. Each span size
 * query passes the grid manager and the stored originalLookup along with the position.
 */
package app.util;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SpanSizeLookupWrapper extends GridLayoutManager.SpanSizeLookup {
    public final GridSpanHelper.SpanSizeCallback callback;

    public final GridLayoutManager gridManager;

    public final GridLayoutManager.SpanSizeLookup originalLookup;

    public SpanSizeLookupWrapper(GridSpanHelper.SpanSizeCallback callback, GridLayoutManager gridManager, GridLayoutManager.SpanSizeLookup originalLookup) {
        super();
        this.callback = callback;
        this.gridManager = gridManager;
        this.originalLookup = originalLookup;
    }

    @Override
    public int getSpanSize(int position) {
        // Every position is delegated; the wrapper adds no caching or logic of its own.
        return this.callback.getSpanSize(this.gridManager, this.originalLookup, position);
    }
}
