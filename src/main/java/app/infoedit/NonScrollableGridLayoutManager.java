/*
 * Staggered grid layout that refuses scrolling in both directions, so the RecyclerView never
 * scrolls this grid itself and scrolling is left to its parent views. The screen reference is only
 * stored.
 */
package app.infoedit;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sun.common.ui.act.mvp.me.info.UIInfoEdit;

public class NonScrollableGridLayoutManager extends StaggeredGridLayoutManager {

    public final UIInfoEdit infoEdit;

    public NonScrollableGridLayoutManager(UIInfoEdit infoEdit, int spanCount, int orientation) {
        super(spanCount, orientation);
        this.infoEdit = infoEdit;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
