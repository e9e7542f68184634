/*
 * Draws a round record button: a translucent outer ring, a filled inner disc, a white arc that
 * sweeps clockwise from the top in proportion to second/max, and, if enabled, the elapsed whole
 * seconds in the centre. Callers push the elapsed time through setSecond, which clamps it, redraws
 * and fires onRecordFinished the first time the time reaches max. The finished flag stops later
 * calls from firing again until setSecond(0) clears it. onDraw derives every size from the view's
 * current width and height.
 */
package com.sun.common.widgets.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Round record button with a progress ring: setSecond gives the recorded time in ms; when it
 * reaches max the recording is finished once through OnRecordListener.
 */
public class RecordBtn extends View {
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcRect = new RectF();
    /**
     * Length of a full recording in ms. The arc is complete when second equals it, and a value of
     * 0 or less turns off both the arc and the finished callback.
     */
    public long max = 10000;
    public long second;
    public boolean showProgressText;
    /**
     * Set once onRecordFinished has fired, so repeated setSecond calls at or past max report the
     * end only once; only setSecond(0) clears it.
     */
    public boolean finished;
    public OnRecordListener onRecordListener;

    public RecordBtn(Context context) {
        this(context, null);
    }

    public RecordBtn(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.parseColor("#FF4E6A"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.parseColor("#66FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setMax(long max) {
        this.max = max;
    }

    /**
     * Recorded time in ms; 0 resets the button for a new recording.
     */
    public void setSecond(long second) {
        // Clamps into [0, max]: with max 10000, 12000 is stored as 10000 and -5 as 0. The checks
        // below read the raw argument, so a call with 12000 still counts as reaching max.
        this.second = Math.max(0, Math.min(second, max));
        if (second == 0) {
            finished = false;
        }
        invalidate();
        if (!finished && max > 0 && second >= max) {
            finished = true;
            if (onRecordListener != null) {
                onRecordListener.onRecordFinished();
            }
        }
    }

    public void setShowProgressText(boolean show) {
        this.showProgressText = show;
        invalidate();
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.onRecordListener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = ringPaint.getStrokeWidth();
        // Insets the ring by one stroke width so the STROKE paint, centred on the radius, stays
        // inside the view. The disc sits two more strokes in, leaving a gap between ring and disc.
        float radius = Math.min(cx, cy) - stroke;
        canvas.drawCircle(cx, cy, radius, ringPaint);
        canvas.drawCircle(cx, cy, radius - stroke * 2, circlePaint);
        if (max > 0 && second > 0) {
            arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // Starts at -90 degrees (12 o'clock) and sweeps clockwise; second 2500 of max 10000
            // gives 90 degrees, a quarter ring.
            canvas.drawArc(arcRect, -90, 360f * second / max, false, progressPaint);
        }
        if (showProgressText) {
            // Whole seconds, truncated: 9999 ms shows "9s".
            String text = String.format(Locale.ENGLISH, "%ds", second / 1000);
            // Ascent is negative, so subtracting half of descent+ascent moves the baseline down
            // and centres the glyphs vertically on cy.
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    public interface OnRecordListener {
        void onRecordFinished();
    }
}
