/*
 * Base holder whose subclasses fill one row from an item of type T in setData, which the adapter
 * calls on every bind.
 */
package app.widget.recycler.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one CommonAdapter row; setData fills the row from its item.
 */
public abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public ViewHolder(ViewGroup parent, int layoutId) {
        // Inflates without attaching, since RecyclerView adds the row to parent itself.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public abstract void setData(T data);
}
