/*
 * Lets individual RecyclerView items span a full row. setFullSpan marks a staggered-grid item as
 * full-span, and attachSpanLookup routes grid span sizes through a caller-supplied callback.
 */
package app.util;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpanHelper {
    public static void setFullSpan(RecyclerView.ViewHolder viewHolder) {
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        // Items under any other layout manager are left as they are.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    public static void attachSpanLookup(final RecyclerView.Adapter<?> adapter, RecyclerView view, final SpanSizeCallback callback) {
        adapter.onAttachedToRecyclerView(view);
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
            final GridLayoutManager.SpanSizeLookup baseSpanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            // The previous lookup is kept and passed to the wrapper, which matches the callback's
            // spanSizeLookup parameter, so the callback can defer to it.
            gridLayoutManager.setSpanSizeLookup(new SpanSizeLookupWrapper(callback, gridLayoutManager, baseSpanSizeLookup));
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    /**
     * The callback receives the grid manager, the prior span lookup and the adapter position, and
     * returns the span size for that item.
     */
    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager gridLayoutManager,
                        GridLayoutManager.SpanSizeLookup spanSizeLookup,
                        int position);
    }
}
