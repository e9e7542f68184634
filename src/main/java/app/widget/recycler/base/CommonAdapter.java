/*
 * Holds the rows' items in one mutable list; each adapter method changes it and then reports the
 * change to RecyclerView with the matching notify call. Binding hands each item to its holder's
 * setData and sets a tap listener that reports the row's current position.
 */
package app.widget.recycler.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items; rows are made by the subclass and filled through
 * ViewHolder.setData. A tap on a row goes to the item click listener with its position.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    public final Context context;
    public final List<T> data = new ArrayList<>();
    public CountryPickCallback itemClickListener;

    public CommonAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public abstract ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The ViewHolder type is raw, hence the unchecked call, so the holder's type argument must
        // accept T.
        holder.setData(data.get(position));
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, not at bind time, so a row moved since binding reports where it is
            // now. NO_POSITION, as for a row being removed, is ignored.
            int pos = holder.getAdapterPosition();
            if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public int getCount() {
        return data.size();
    }

    /**
     * getData and getItems return the live list, and changes made through it are not notified.
     */
    public List<T> getData() {
        return data;
    }

    public List<T> getItems() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void addAll(Collection<? extends T> items) {
        if (items == null) {
            return;
        }
        int start = data.size();
        data.addAll(items);
        // The range starts at the old size. For example, 3 items plus 2 new ones report positions
        // 3 and 4.
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Inserts items before index.
     */
    public void addAllAt(Collection<? extends T> items, int index) {
        if (items == null) {
            return;
        }
        // index must lie between 0 and the current size, or List.addAll throws
        // IndexOutOfBoundsException.
        data.addAll(index, items);
        notifyItemRangeInserted(index, items.size());
    }

    public void add(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void remove(int position) {
        // Out-of-range positions are ignored rather than thrown.
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(CountryPickCallback listener) {
        this.itemClickListener = listener;
    }

    /**
     * A tap on the row at position.
     */
    public interface CountryPickCallback {
        void onItemClick(View view, int position);
    }
}
