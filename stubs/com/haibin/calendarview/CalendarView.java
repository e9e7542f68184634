// Stand-in for haibin CalendarView: small working replacement showing a month (or, folded, a week) with a weekday bar; swipe sideways for other months, up/down to fold; called members only.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /** A day outside the year range was clicked. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        /** Whether clicks on this day are intercepted instead of selecting it. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        /** month: 1 to 12. */
        void onMonthChange(int year, int month);
    }

    private final CalendarViewDelegate delegate;
    private final WeekBar weekBar;
    private final MonthView monthView;
    private final WeekView weekView;
    private final GestureDetector gestures;
    private int shownYear;
    private int shownMonth;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        delegate = new CalendarViewDelegate(context, attrs);
        WeekBar bar = create(context, CalendarViewDelegate.classAttr(attrs, "week_bar_view"), WeekBar.class);
        weekBar = bar != null ? bar : WeekBar.createDefault(context);
        MonthView month = create(context, CalendarViewDelegate.classAttr(attrs, "month_view"), MonthView.class);
        monthView = month != null ? month : new DefaultMonthView(context);
        // With no week_view attribute this stays null and the calendar cannot fold, while the
        // library falls back to its own default week view, as it does for the month view.
        weekView = create(context, CalendarViewDelegate.classAttr(attrs, "week_view"), WeekView.class);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView.attach(this, delegate);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (weekView != null) {
            weekView.attach(this, delegate);
            weekView.setVisibility(GONE);
            addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        weekBar.onWeekStartChange(delegate.weekStart);
        weekBar.onDateSelected(delegate.selected, delegate.weekStart, false);
        shownYear = delegate.selected.year;
        shownMonth = delegate.selected.month;
        monthView.setup(shownYear, shownMonth);
        if (weekView != null) {
            weekView.setup(delegate.selected);
        }
        // A horizontal fling jumps a whole month (or, folded, a week) and a vertical one folds or
        // unfolds; the library instead pages months in a pager that follows the finger and folds
        // by dragging the CalendarLayout, which here only stacks its children.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) > Math.abs(vy)) {
                    if (isFolded()) {
                        moveWeek(vx < 0 ? 1 : -1);
                    } else {
                        moveMonth(vx < 0 ? 1 : -1);
                    }
                } else if (weekView != null) {
                    setFolded(vy < 0);
                }
                return true;
            }
        });
    }

    /** The view class named in the layout (a full class name, or one relative to the app package), or null. */
    private static <T extends View> T create(Context context, String name, Class<T> type) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        String className = name.startsWith(".") ? context.getPackageName() + name : name;
        try {
            Class<?> clazz = Class.forName(className, true, context.getClassLoader());
            return type.cast(clazz.getConstructor(Context.class).newInstance(context));
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("cannot create " + className, e);
        }
    }

    /** Today's year. */
    public int getCurYear() {
        return Calendar.today().year;
    }

    /** Today's month, 1 to 12. */
    public int getCurMonth() {
        return Calendar.today().month;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    private boolean isFolded() {
        return weekView != null && weekView.getVisibility() == VISIBLE;
    }

    private void setFolded(boolean folded) {
        if (weekView == null || folded == isFolded()) {
            return;
        }
        weekView.setup(delegate.selected);
        weekView.setVisibility(folded ? VISIBLE : GONE);
        monthView.setVisibility(folded ? GONE : VISIBLE);
        if (!folded) {
            showMonth(delegate.selected.year, delegate.selected.month);
        }
    }

    private void moveMonth(int delta) {
        java.util.Calendar c = new Calendar(shownYear, shownMonth, 1).toJava();
        c.add(java.util.Calendar.MONTH, delta);
        showMonth(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1);
    }

    private void moveWeek(int delta) {
        java.util.Calendar c = delegate.selected.toJava();
        c.add(java.util.Calendar.DAY_OF_MONTH, 7 * delta);
        select(Calendar.of(c), false);
    }

    private void showMonth(int year, int month) {
        if (year == shownYear && month == shownMonth) {
            return;
        }
        shownYear = year;
        shownMonth = month;
        monthView.setup(year, month);
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    void onDayClicked(Calendar calendar) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        if (!delegate.inRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        select(calendar, true);
    }

    private void select(Calendar calendar, boolean isClick) {
        delegate.selected = calendar;
        weekBar.onDateSelected(calendar, delegate.weekStart, isClick);
        showMonth(calendar.year, calendar.month);
        monthView.invalidate();
        if (weekView != null) {
            weekView.setup(calendar);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestures.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** The month view used when the layout names none: a circle on the selected day and the day numbers. */
    private static final class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - 6, 4, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
