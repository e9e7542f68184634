/*
 * Month-change listener that retitles the host screen with the new month name and year; for
 * example, month 3 of 2021 uses monthArray[2] followed by " 2021".
 */
package app.main.common.ui.page.mvp.me.report;

import com.haibin.calendarview.CalendarView;

/**
 * 月份改变事件监听
 */
public class ReportMonthChangeListener implements CalendarView.OnMonthChangeListener {

    public final IncomeReportFragment fragment;

    public ReportMonthChangeListener(IncomeReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMonthChange(int year, int month) {
        fragment.setTitle(IncomeReportFragment.getMonthArray(fragment)[month - 1] + " " + year);
    }
}
