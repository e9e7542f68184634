/*
 * Week header for the haibin CalendarView: it inflates its own row of day labels, relabels them
 * from a string array when the week start changes, and moves the selected state to the column of
 * the chosen date.
 */
package com.sun.common.widgets.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.WeekBar;

import in.videocall.hara.R;

import com.haibin.calendarview.Calendar;

public class EnglishWeekBar extends WeekBar {

    /**
     * Column last marked selected; starts at 0.
     */
    public int selectedPosition;

    public EnglishWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.czienglish_week_bar, this, true);
        setBackgroundColor(Color.WHITE);
        int padding = dp2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 10 dp gives 20.5, cast to 20.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Rotates the labels by week start: 1 keeps the order, 2 shifts forward so position 6 wraps to
     * array[0], and any other value shifts back so position 0 takes array[6].
     */
    private String getWeekText(int position, int mDelegateWeekStart) {
        String text = "";
        String array[] = getContext().getResources().getStringArray(R.array.week_string_array);
        if (mDelegateWeekStart == 1) {
            text = array[position];
        } else if (mDelegateWeekStart == 2) {
            text = array[position == 6 ? 0 : position + 1];
        } else {
            text = array[position != 0 ? position - 1 : 6];
        }
        return text;
    }

    @Override
    public void onWeekStartChange(int mDelegateWeekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setText(getWeekText(i, mDelegateWeekStart));
        }
    }

    @Override
    public void onDateSelected(Calendar calendar, int delegateWeekStart, boolean isClick) {
        getChildAt(selectedPosition).setSelected(false);
        int i = getViewIndexByCalendar(calendar, delegateWeekStart);
        getChildAt(i).setSelected(true);
        selectedPosition = i;
    }
}
