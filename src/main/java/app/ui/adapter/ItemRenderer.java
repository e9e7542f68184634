/*
 * Contract for an item view: create it for a position, then bind data.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

public interface ItemRenderer<T> {

    View createView(Context context, int position);

    void bindView(Context context, int position, T data);
}
