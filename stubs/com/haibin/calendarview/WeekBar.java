// Stand-in for haibin CalendarView: the row of weekday names above the days; subclasses inflate their own seven items.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // The month grid is drawn left to right in every language; the names stand over its columns.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    /** The plain bar used when the layout names none: seven short weekday names. */
    static WeekBar createDefault(Context context) {
        WeekBar bar = new WeekBar(context) {
            @Override
            protected void onWeekStartChange(int weekStart) {
                // in the app's language, which the app sets on its resources' configuration
                String[] names = DateFormatSymbols.getInstance(getResources().getConfiguration().locale)
                        .getShortWeekdays();
                for (int i = 0; i < getChildCount(); i++) {
                    ((TextView) getChildAt(i)).setText(names[(i + weekStart - 1) % 7 + 1]);
                }
            }
        };
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 7; i++) {
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(Color.DKGRAY);
            item.setPadding(0, padding, 0, padding);
            bar.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        return bar;
    }

    /** The week now starts on weekStart (1 = Sunday, 2 = Monday, 7 = Saturday). */
    protected void onWeekStartChange(int weekStart) {
    }

    /** A day was selected, by a click when isClick. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** The column of calendar's weekday in a week starting on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return (calendar.getWeek() - weekStart + 7) % 7;
    }
}
