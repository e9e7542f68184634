package app.ui.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceInfo;

/**
 * Spaces items in a grid of spanCount columns. spanCount must be above 0, or the modulo throws
 * ArithmeticException.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public int topSpacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, int topSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPos = parent.getChildAdapterPosition(view);
        // Positions fill row by row, so the column is the position mod spanCount.
        int column = itemPos % spanCount; // item column
        if (includeEdge) {
            // left = spacing - column * spacing / spanCount
            // right = (column + 1) * spacing / spanCount
            // (sides swapped for right-to-left layouts)

            if (DeviceInfo.isArabic()) {
                // Integer division truncates, so when spacing is not a multiple of spanCount,
                // neighbouring offsets can differ by a pixel.
                outRect.right = spacing - column * spacing / spanCount;
                outRect.left = (column + 1) * spacing / spanCount;
            } else {
                // Example, spanCount 3, spacing 30: columns get left/right 30/10, 20/20, 10/30.
                // Every inner gap totals 30 and both outer edges get 30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
            }
            if (itemPos < spanCount) {
                outRect.top = spacing;
            } //item in first row need set top spacing
            outRect.bottom = spacing; // is bottom spacing
        } else {
            // left = column * spacing / spanCount
            // right = spacing - (column + 1) * spacing / spanCount
            // (sides swapped for right-to-left layouts)

            if (DeviceInfo.isArabic()) {
                outRect.right = column * spacing / spanCount;
                outRect.left = spacing - (column + 1) * spacing / spanCount;
            } else {
                // Example, spanCount 3, spacing 30: columns get left/right 0/20, 10/10, 20/0.
                // Inner gaps total 30 and the outer edges get none.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            }

            // Rows after the first use topSpacing rather than spacing. In this mode the first row
            // and all bottoms get no vertical offset.
            if (itemPos >= spanCount) {
                //item not in first row need set top spacing
                outRect.top = topSpacing;
            }
        }
    }

}
