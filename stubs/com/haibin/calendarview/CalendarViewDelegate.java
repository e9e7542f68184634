// Stand-in for haibin CalendarView: the settings and selection its views share.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

final class CalendarViewDelegate {

    static final String NS = "http://schemas.android.com/apk/res-auto";

    /** 1 = weeks start on Sunday, 2 = Monday, 7 = Saturday. */
    int weekStart;
    int minYear;
    int maxYear;
    int calendarHeight;
    float dayTextSize;
    int selectedThemeColor;
    int selectedTextColor;
    int schemeThemeColor;
    int schemeTextColor;
    int currentDayTextColor;
    int currentMonthTextColor;
    int otherMonthTextColor;
    Calendar selected = Calendar.today();

    CalendarViewDelegate(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        weekStart = intAttr(attrs, "week_start_with", 1);
        minYear = intAttr(attrs, "min_year", 1971);
        maxYear = intAttr(attrs, "max_year", 2055);
        // intAttr drops the unit, so the number is always taken as dp: a layout value of 56dp or
        // 56px both give 56 times the density, whereas the library reads this attribute as a
        // dimension with its unit.
        calendarHeight = (int) (intAttr(attrs, "calendar_height", 56) * density);
        // Fixed at 16sp here; the library takes the day text size from its day_text_size
        // attribute.
        dayTextSize = 16 * scaled;
        selectedThemeColor = color(context, attrs, "selected_theme_color", Color.parseColor("#50CFCFCF"));
        selectedTextColor = color(context, attrs, "selected_text_color", Color.parseColor("#111111"));
        schemeThemeColor = color(context, attrs, "scheme_theme_color", Color.parseColor("#50CFCFCF"));
        schemeTextColor = color(context, attrs, "scheme_text_color", Color.parseColor("#333333"));
        currentDayTextColor = color(context, attrs, "current_day_text_color", Color.RED);
        currentMonthTextColor = color(context, attrs, "current_month_text_color", Color.parseColor("#111111"));
        otherMonthTextColor = color(context, attrs, "other_month_text_color", Color.parseColor("#e1e1e1"));
    }

    private static int intAttr(AttributeSet attrs, String name, int def) {
        if (attrs == null) {
            return def;
        }
        String value = attrs.getAttributeValue(NS, name);
        if (value == null) {
            return def;
        }
        try {
            return (int) Float.parseFloat(value.replaceAll("[a-z]+$", ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int color(Context context, AttributeSet attrs, String name, int def) {
        if (attrs == null) {
            return def;
        }
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) {
            return context.getResources().getColor(res, context.getTheme());
        }
        String value = attrs.getAttributeValue(NS, name);
        try {
            return value != null && value.startsWith("#") ? Color.parseColor(value) : def;
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    static String classAttr(AttributeSet attrs, String name) {
        return attrs == null ? null : attrs.getAttributeValue(NS, name);
    }

    boolean inRange(Calendar c) {
        return c.year >= minYear && c.year <= maxYear;
    }

    /** Column 0..6 of the day in a week starting on weekStart. */
    int column(Calendar c) {
        return (c.getWeek() - weekStart + 7) % 7;
    }
}
