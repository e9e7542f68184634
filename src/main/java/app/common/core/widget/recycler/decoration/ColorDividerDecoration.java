/*
 * Reserves space below each row, and optionally above the first and below the last, in
 * getItemOffsets, then paints a rectangle of the paint colour into that space in onDraw. Both
 * methods use the same position tests, so every painted rectangle falls into a reserved gap. The
 * show flags are read on each layout and draw pass.
 */
package app.common.core.widget.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Coloured line between the rows of a vertical list, inset by a left and right padding (px).
 * Lines above the first and below the last row are drawn only when switched on.
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int height;
    public final int paddingLeft;
    public final int paddingRight;
    public boolean showFirstDivider;
    public boolean showLastDivider;

    public ColorDividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setShowFirstDivider(boolean show) {
        showFirstDivider = show;
    }

    public void setShowLastDivider(boolean show) {
        showLastDivider = show;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.top = position == 0 && showFirstDivider ? height : 0;
        // Every row but the last gets a gap below it: with 5 items, positions 0 to 3 get height,
        // and position 4 gets it only when showLastDivider is set.
        outRect.bottom = position < count - 1 || showLastDivider ? height : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The line spans the list's content width, narrowed further by this decoration's own left
        // and right insets.
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        // count is the adapter item count, not the number of attached children, so the last-row
        // test holds when only part of the list is on screen.
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == 0 && showFirstDivider) {
                // The top line fills the gap above the first row that getItemOffsets reserved as
                // outRect.top.
                int top = child.getTop() - height;
                canvas.drawRect(left, top, right, top + height, paint);
            }
            if (position < count - 1 || showLastDivider) {
                // The line starts at the row's bottom edge and fills the bottom offset of the same
                // height.
                int top = child.getBottom();
                canvas.drawRect(left, top, right, top + height, paint);
            }
        }
    }
}
