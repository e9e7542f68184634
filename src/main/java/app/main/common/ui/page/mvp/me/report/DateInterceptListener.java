/*
 * Calendar intercept hook that blocks a day exactly when its Calendar is already marked
 * intercepted; clicks on blocked days do nothing.
 */
package app.main.common.ui.page.mvp.me.report;

import com.haibin.calendarview.CalendarView;

import com.haibin.calendarview.Calendar;

/**
 * 对日期点击进行拦截,可根据自己的需求拦截某些日期不可点击
 */
public class DateInterceptListener implements CalendarView.OnCalendarInterceptListener {
    public final IncomeReportFragment fragment;

    public DateInterceptListener(IncomeReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCalendarInterceptClick(Calendar c, boolean isClick) {

    }

    @Override
    public boolean onCalendarIntercept(Calendar c) {
        // The decision comes from the flag carried by the day itself, not from any rule in this
        // class.
        return c.isIntercepted();
    }
}
