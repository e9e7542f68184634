/*
 * Presents header views, then the wrapped adapter's rows, then footer views as one list: with h
 * headers and n inner rows, positions 0 to h-1 are headers, the next n are inner rows and the rest
 * are footers. Change notifications from the inner adapter are forwarded with their positions
 * shifted by the header count. Header and footer views are hosted in FrameLayout holders built on
 * demand, and only inner rows are bound. When attached to a grid, the span lookup is replaced so
 * fixed views fill a whole row.
 */
package app.main.common.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and adds header views before and footer views after its rows; in a grid the
 * headers and footers span the whole width.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Fixed views get a view type of base plus their index, so header 2 is TYPE_HEADER + 2; the
    // inner adapter's own view types must stay out of both ranges.
    public static final int TYPE_HEADER = 0x7f100000;
    public static final int TYPE_FOOTER = 0x7f200000;

    public final RecyclerView.Adapter inner;
    public final List<View> headers = new ArrayList<>();
    public final List<View> footers = new ArrayList<>();

    public HeaderFooterAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Inner adapter events must be re-posted through this adapter, or the RecyclerView, which
        // observes only this adapter, would never see inner changes.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With 2 headers, an inner change at 0 covering 3 rows becomes outer positions 2
                // to 4.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is not translated range by range; the whole list is refreshed.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // A full refresh is needed because every later position shifts by one.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public final boolean isHeaderOrFooter(int position) {
        // With 1 header and 5 inner rows, position 0 is a header, 1 to 5 are inner rows and 6
        // onward are footers.
        return position < headers.size() || position >= headers.size() + inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        int innerPosition = position - headers.size();
        if (innerPosition >= inner.getItemCount()) {
            // With 1 header and 5 inner rows, position 7 gives innerPosition 6 and type
            // TYPE_FOOTER + 1.
            return TYPE_FOOTER + innerPosition - inner.getItemCount();
        }
        return inner.getItemViewType(innerPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View fixed = null;
        // A type outside both fixed ranges falls through to the inner adapter.
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            fixed = footers.get(viewType - TYPE_FOOTER);
        } else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            fixed = headers.get(viewType - TYPE_HEADER);
        }
        if (fixed != null) {
            // A view can have only one parent, so it is detached from any earlier holder before
            // the new one adds it.
            if (fixed.getParent() instanceof ViewGroup) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            FrameLayout holderView = new FrameLayout(parent.getContext());
            holderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holderView.addView(fixed);
            return new RecyclerView.ViewHolder(holderView) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fixed holders need no binding; their views are shown as they are.
        if (!isHeaderOrFooter(position)) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        inner.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            // The existing lookup is kept so inner rows keep their spans, queried at their inner
            // position.
            GridLayoutManager.SpanSizeLookup innerLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderOrFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return innerLookup == null ? 1 : innerLookup.getSpanSize(position - headers.size());
                }
            });
        }
    }
}
