// Stand-in for haibin CalendarView: the month grid base; subclasses draw the selection, schemes and day texts.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** Fills the grid with the weeks of year/month, neighbour months' days included. */
    void setup(int year, int month) {
        items.clear();
        Calendar first = new Calendar(year, month, 1);
        java.util.Calendar c = first.toJava();
        c.add(java.util.Calendar.DAY_OF_MONTH, -delegate.column(first));
        int days = first.toJava().getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Only the weeks the month spans get rows, four to six: with column(first) 5 and 31 days,
        // (5 + 31 + 6) / 7 = 6 weeks, 42 cells. The library by default always shows six rows.
        int cells = ((delegate.column(first) + days + 6) / 7) * 7;
        for (int i = 0; i < cells; i++) {
            Calendar day = Calendar.of(c);
            day.currentMonth = day.month == month && day.year == year;
            day.intercepted = !delegate.inRange(day);
            items.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        requestLayout();
        invalidate();
    }

    @Override
    int rows() {
        return Math.max(1, items.size() / 7);
    }

    /** Called before each cell is drawn, with its top-left corner. */
    protected void onLoopStart(int x, int y) {
    }

    /** Draws the selection; returning true also draws the day's scheme. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItemWidth <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = getPaddingLeft() + (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            boolean selected = isSelected(calendar);
            boolean hasScheme = calendar.hasScheme();
            boolean drawScheme = !selected || onDrawSelected(canvas, calendar, x, y, hasScheme);
            if (hasScheme && drawScheme) {
                if (calendar.schemeColor != 0) {
                    mSchemePaint.setColor(calendar.schemeColor);
                }
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, selected);
        }
    }
}
