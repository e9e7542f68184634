// Stand-in for haibin CalendarView: one day of the calendar, called members only.
package com.haibin.calendarview;

public class Calendar {

    final int year;
    /** 1 to 12. */
    final int month;
    final int day;
    boolean currentMonth;
    boolean intercepted;
    String scheme;
    int schemeColor;

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    static Calendar of(java.util.Calendar c) {
        return new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    static Calendar today() {
        return of(java.util.Calendar.getInstance());
    }

    java.util.Calendar toJava() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    /** 1 = Sunday ... 7 = Saturday. */
    int getWeek() {
        return toJava().get(java.util.Calendar.DAY_OF_WEEK);
    }

    public int getDay() {
        return day;
    }

    public boolean isCurrentDay() {
        return equals(today());
    }

    /** Whether the day belongs to the month the view shows (and is not a neighbour month's day filling a row). */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isWeekend() {
        int week = getWeek();
        return week == java.util.Calendar.SATURDAY || week == java.util.Calendar.SUNDAY;
    }

    /** Midnight at the start of the day, local time. */
    public long getTimeInMillis() {
        return toJava().getTimeInMillis();
    }

    boolean hasScheme() {
        return scheme != null && !scheme.isEmpty();
    }

    /** Whether the day's scheme has a colour of its own. */
    public boolean isSchemeHighlighted() {
        return hasScheme() && schemeColor != 0;
    }

    /** Whether the day lies outside the calendar's year range, so clicks on it go to the intercept listener. */
    public boolean isIntercepted() {
        return intercepted;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar c = (Calendar) o;
        return c.year == year && c.month == month && c.day == day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        return year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
    }
}
