/*
 * Handles a date chosen in the income report calendar: it shows or hides the fragment's week
 * layout for that day, stores the day as the formatted selected date, and reloads the report for
 * it.
 */
package app.mvp.report;

import android.view.View;

import com.haibin.calendarview.CalendarView;

import java.util.Date;

import com.haibin.calendarview.Calendar;
import app.main.common.ui.page.mvp.me.report.IncomeReportFragment;

public class CalendarSelectListener implements CalendarView.OnCalendarSelectListener {

    public final IncomeReportFragment fragment;

    public CalendarSelectListener(IncomeReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Only user taps count; a selection made in code (isClick false) changes nothing and loads
        // nothing.
        if (isClick) {
            // The tip shows when isCurrentDay() holds or the day is a weekend, and hides otherwise.
            if (calendar.isCurrentDay() || calendar.isWeekend()) {
                IncomeReportFragment.getWeekLayout(fragment).setVisibility(View.VISIBLE);
            } else {
                IncomeReportFragment.getWeekLayout(fragment).setVisibility(View.GONE);
            }
            // The date is stored first so that loadForDate reads back the value just set.
            IncomeReportFragment.setSelectedDate(fragment,
                    IncomeReportFragment.formatDate(new Date(calendar.getTimeInMillis())));
            IncomeReportFragment.loadForDate(fragment, IncomeReportFragment.getSelectedDate(fragment));
        }
    }
}
