package app.mvp.report;

import android.view.View;

import com.haibin.calendarview.CalendarView;

import java.util.Date;

import u411e.u16d6.u1fa7.u350d_2;

/**
 * Handles day selection on a ChatCalendarFragment's calendar.
 */
public class CalendarSelectListener implements CalendarView.u411e_2 {

    public final ChatCalendarFragment fragment;

    public CalendarSelectListener(ChatCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void 䄞(u350d_2 calendar) {

    }

    @Override
    public void 䄞(u350d_2 calendar, boolean isClick) {
        // Only click selections update the tip, the date text and the items.
        if (isClick) {
            // The tip shows when ݣ() holds or the day is a weekend, and hides otherwise.
            if (calendar.ݣ() || calendar.isWeekend()) {
                ChatCalendarFragment.getTipView(fragment).setVisibility(View.VISIBLE);
            } else {
                ChatCalendarFragment.getTipView(fragment).setVisibility(View.GONE);
            }
            ChatCalendarFragment.updateDateText(fragment,
                    ChatCalendarFragment.formatDate(new Date(calendar.getTimeInMillis())));
            ChatCalendarFragment.loadItems(fragment, ChatCalendarFragment.getSelectedItems(fragment));
        }
    }
}
