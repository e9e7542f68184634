package com.sun.common.widgets.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.MonthView;

import app.calendar.model.PatchSuccessConsumer;

public class SimpleMonthView extends MonthView {

    public int mRadius;

    public SimpleMonthView(Context context) {
        super(context);

        // Blur mask filters need software rendering, so this view draws on a software layer with
        // the selected paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    public void ᝬ() {
        // Integer math truncates before the multiply. A minimum of 100 gives 40, and a minimum of
        // 12 gives 2 * 2 = 4.
        mRadius = Math.min(ਇ, 㕲) / 5 * 2;
        ع.setStyle(Paint.Style.STROKE);
    }


    @Override
    public boolean ᾧ(Canvas canvas, PatchSuccessConsumer calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + ਇ / 2, y + 㕲 / 2,
                mRadius, mSelectedPaint);
        return false;
    }

    @Override
    public void ᾧ(Canvas canvas, PatchSuccessConsumer calendar, int x, int y) {
        canvas.drawCircle(x + ਇ / 2, y + 㕲 / 2,
                mRadius, ع);
    }


    @Override
    public void ᾧ(Canvas canvas, PatchSuccessConsumer calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + ਇ / 2;
        float top = y + ㇽ;
        // Selection wins over scheme. Otherwise the current day always uses its own paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top, Ь);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                    calendar.isCurrentDay() ? 㿎 : calendar.isSchemeHighlighted() ? ኆ : 㘧);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                    calendar.isCurrentDay() ? 㿎 : calendar.isCurrentMonth() ? 㘧 : 㼾);
        }
    }


    @Override
    public void ݩ(int x, int y) {

    }
}
