/*
 * RecyclerView item decoration that reserves and paints solid dividers on chosen sides of each
 * item. Subclasses pick the sides per position through getDividerSides. getItemOffsets reserves
 * spacing pixels on each flagged side, and onDraw fills that gap for every attached child with the
 * shared paint. Both passes ask getDividerSides about the same layout position, so the reserved
 * space and the painted bars line up.
 */
package app.ui.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EdgeDividerDecoration extends RecyclerView.ItemDecoration {

    public Paint mPaint;
    public int spacing;


    public EdgeDividerDecoration(Context context, float dividerWidth, @ColorInt int dividerColor) {

        // Converts the dp width to pixels and truncates toward zero; 1.5dp gives 3px at density 2
        // but 1px at density 1.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, context.getResources().getDisplayMetrics());

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);

    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = lp.getViewLayoutPosition();

        // The returned array must hold at least four flags, or indexing below throws.
        boolean[] dividerStates = getDividerSides(position);

        // Each flagged side gets spacing pixels; spacing 3 with flags true,false,false,true yields
        // offsets left 3, top 0, right 0, bottom 3.
        outRect.set(dividerStates[0] ? spacing : 0,
                dividerStates[1] ? spacing : 0,
                dividerStates[2] ? spacing : 0,
                dividerStates[3] ? spacing : 0);

    }

    // Flags for the left, top, right and bottom divider of the item at the given position.
    public abstract boolean[] getDividerSides(int position);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {


        int childCount = parent.getChildCount();
        // Only children currently attached to the RecyclerView are visited, so only laid-out items
        // get dividers drawn.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = lp.getViewLayoutPosition();


            boolean[] dividerStates = getDividerSides(position);

            if (dividerStates[0])
                drawLeftDivider(child, c, parent);
            if (dividerStates[1])
                drawTopDivider(child, c, parent);
            if (dividerStates[2])
                drawRightDivider(child, c, parent);
            if (dividerStates[3])
                drawBottomDivider(child, c, parent);


        }
    }

    /**
     * A horizontal bar spacing pixels tall, starting just below the child's bottom margin. It is
     * widened by spacing at both ends so it covers the corner squares where it meets left or right
     * dividers.
     */
    public final void drawBottomDivider(View child, Canvas c, RecyclerView parent) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                .getLayoutParams();
        final int left = child.getLeft() - params.leftMargin;
        final int right = child.getRight() + params.rightMargin;
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + spacing;
        c.drawRect(left - spacing, top, right + spacing, bottom, mPaint);
    }

    /**
     * A vertical bar spacing pixels wide, just past the child's right margin, extended by spacing
     * above and below to fill the corners.
     */
    public final void drawRightDivider(View child, Canvas c, RecyclerView parent) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                .getLayoutParams();
        final int top = child.getTop() - params.topMargin;
        final int bottom = child.getBottom() + params.bottomMargin;
        final int left = child.getRight() + params.rightMargin;
        final int right = left + spacing;
        c.drawRect(left, top - spacing, right, bottom + spacing, mPaint);
    }

    /**
     * Mirror of drawRightDivider: the bar ends at the child's left margin edge and extends spacing
     * past the top and bottom.
     */
    public final void drawLeftDivider(View child, Canvas c, RecyclerView parent) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                .getLayoutParams();
        final int top = child.getTop() - params.topMargin;
        final int bottom = child.getBottom() + params.bottomMargin;
        final int right = child.getLeft() - params.leftMargin;
        final int left = right - spacing;
        c.drawRect(left, top - spacing, right, bottom + spacing, mPaint);
    }

    /**
     * Mirror of drawBottomDivider: the bar ends at the child's top margin edge and is widened by
     * spacing on both sides.
     */
    public final void drawTopDivider(View child, Canvas c, RecyclerView parent) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                .getLayoutParams();
        final int left = child.getLeft() - params.leftMargin - spacing;
        final int right = child.getRight() + params.rightMargin + spacing;
        final int bottom = child.getTop() - params.topMargin;
        final int top = bottom - spacing;
        c.drawRect(left, top, right, bottom, mPaint);
    }

}
