/*
 * RecyclerView view holder keeping the item's root view, a context and a SparseArray of views;
 * create is a static shortcut for the constructor.
 */
package app.ui.recycler;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * Starts empty; nothing in this class fills it.
     */
    public SparseArray<View> mViews;
    public View rootView;
    public Context mContext;

    public BaseViewHolder2(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        rootView = itemView;
        mViews = new SparseArray<>();

    }

    public static BaseViewHolder2 create(Context context, View itemView) {
        return new BaseViewHolder2(context, itemView);
    }

}
