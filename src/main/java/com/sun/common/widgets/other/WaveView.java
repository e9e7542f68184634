/*
 * Draws expanding, fading filled circles centred in the view. start subscribes a main-thread
 * RxJava interval whose consumer calls tick. Each tick records a new circle's creation time once
 * speed ms have passed since the last one, drops circles older than duration, and then redraws.
 * onDraw derives each circle's radius and alpha from its age, so the list of timestamps is the
 * whole animation state. stop disposes the interval and clears the circles, and detaching from the
 * window calls stop.
 */
package com.sun.common.widgets.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import widgets.other.listeners.WaveTickConsumer;

/**
 * Ripple behind a head: while started, a new circle leaves initialRadius every speed ms and grows
 * to maxRadius in duration ms, fading out.
 */
public class WaveView extends View {
    /**
     * Interval period in ms, about one frame at 60 Hz.
     */
    public static final long TICK_MS = 16;

    public float initialRadius;
    /**
     * 0 = half the smaller side of the view.
     */
    public float maxRadius;
    public long duration = 2000;
    /**
     * Minimum gap in ms between two new circles; with duration 2000 and speed 500, about four
     * circles are visible at once.
     */
    public int speed = 500;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Creation timestamps from System.currentTimeMillis, in ascending order because tick appends
     * them as time passes.
     */
    public final List<Long> circles = new ArrayList<>();
    public long lastCreateTime;
    public boolean running;
    public Disposable ticker;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    /**
     * One animation frame (called by WaveTickConsumer).
     */
    public static void onTick(WaveView view) {
        view.tick();
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setMaxRadius(float radius) {
        maxRadius = radius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // Zero makes the first tick create a circle at once, because now - 0 exceeds any speed.
        lastCreateTime = 0;
        // The interval emits on the main thread, so tick and onDraw touch circles from the same
        // thread.
        ticker = Observable.interval(TICK_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new WaveTickConsumer(this));
    }

    public void stop() {
        running = false;
        if (ticker != null) {
            ticker.dispose();
            ticker = null;
        }
        // Clearing the timestamps and invalidating erases the circles at once instead of letting
        // them finish fading.
        circles.clear();
        invalidate();
    }

    public final void tick() {
        long now = System.currentTimeMillis();
        if (running && now - lastCreateTime >= speed) {
            circles.add(now);
            lastCreateTime = now;
        }
        Iterator<Long> it = circles.iterator();
        while (it.hasNext()) {
            // The comparison is strictly greater, so a circle exactly duration ms old survives one
            // more tick and is drawn at fraction 1, alpha 0.
            if (now - it.next() > duration) {
                it.remove();
            }
        }
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A maxRadius of 0 or less falls back to half the smaller side; a 200x300 view gives 100.
        float max = maxRadius > 0 ? maxRadius : Math.min(getWidth(), getHeight()) / 2f;
        long now = System.currentTimeMillis();
        int baseAlpha = Color.alpha(paint.getColor());
        for (Long created : circles) {
            // Age as a fraction of duration, capped at 1. With duration 2000, a circle 500 ms old
            // is at 0.25: it is drawn a quarter of the way from initialRadius to max, at 75% of
            // the colour's alpha.
            float fraction = Math.min(1f, (now - created) / (float) duration);
            float radius = initialRadius + (max - initialRadius) * fraction;
            paint.setAlpha((int) (baseAlpha * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
        // Restores the colour's own alpha, which the next frame reads as baseAlpha; otherwise the
        // last circle's faded alpha would compound frame after frame.
        paint.setAlpha(baseAlpha);
    }
}
