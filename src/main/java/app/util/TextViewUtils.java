package app.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Compound-drawable setters for TextViews. A resource id of -1 (or 0) removes the drawable on
 * that side; the optional last argument is the gap between drawable and text in dp. The plain
 * "drawable" setters use the start side, the rank/name/right icons the end side.
 */
public final class TextViewUtils {

    private static final int START = 0;
    private static final int END = 2;

    private TextViewUtils() {
    }

    /** The text with its size set to sizeSp. */
    public static CharSequence formatText(String text, int sizeSp) {
        if (text == null) {
            return null;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static void setDrawable(TextView view, int resId, int paddingDp) {
        setSide(view, START, resId, paddingDp);
    }

    public static void setDrawable(TextView view, int resId) {
        setSide(view, START, resId, -1);
    }

    public static void setDrawableRes(TextView view, int resId) {
        setSide(view, START, resId, -1);
    }

    public static void setDrawableStart(TextView view, int resId) {
        setSide(view, START, resId, -1);
    }

    public static void setLeftIcon(TextView view, int resId, int paddingDp) {
        setSide(view, START, resId, paddingDp);
    }

    public static void setTextDrawable(TextView view, int resId, int paddingDp) {
        setSide(view, START, resId, paddingDp);
    }

    public static void setTextDrawable(TextView view, int resId) {
        setSide(view, START, resId, -1);
    }

    public static void setTextDrawableRes(TextView view, int resId) {
        setSide(view, START, resId, -1);
    }

    public static void setRankIcon(TextView view, int resId) {
        setSide(view, END, resId, -1);
    }

    public static void setRankIconWithSize(TextView view, int resId, int paddingDp) {
        setSide(view, END, resId, paddingDp);
    }

    public static void setNameIcon(TextView view, int resId) {
        setSide(view, END, resId, -1);
    }

    public static void setRightDrawable(TextView view, int resId) {
        setSide(view, END, resId, -1);
    }

    public static void setStartEndDrawables(TextView view, int startRes, int endRes) {
        if (view == null) {
            return;
        }
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(startRes > 0 ? startRes : 0, 0, endRes > 0 ? endRes : 0, 0);
    }

    /** Sets one side and clears the others; paddingDp below 0 keeps the view's padding. */
    private static void setSide(TextView view, int side, int resId, int paddingDp) {
        if (view == null) {
            return;
        }
        Drawable drawable = resId > 0 ? ContextCompat.getDrawable(view.getContext(), resId) : null;
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        view.setCompoundDrawablesRelative(side == START ? drawable : null, null, side == END ? drawable : null, null);
        if (paddingDp >= 0) {
            view.setCompoundDrawablePadding(DisplayUtils.dpToPx(paddingDp));
        }
    }
}
