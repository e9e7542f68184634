/*
 * Draws a heart whose colour follows checked, plus, depending on state, a filled circle or a ring
 * in the colour field. A tap calls toggle: unliking resets state, scale and colour at once, while
 * liking starts fadeAnimator, a linear count from 0 to 1200 over duration that feeds a
 * LikeAnimationListener. The static accessors let outside code read and set radius, state, scale,
 * colour and the animators; onDraw only reads those fields, so it shows whatever values were last
 * set.
 */
package com.sun.common.widgets.other;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import widgets.other.listeners.LikeAnimationListener;

/**
 * Like button: a tap likes (or unlikes) it; liking plays a burst (a circle shrinks, a ring grows,
 * the heart pops) driven by LikeAnimationListener over a 0..1200 progress.
 */
public class LikeView extends View {
    public static final int NORMAL_COLOR = Color.parseColor("#CCCCCC");
    public static final int LIKED_COLOR = Color.parseColor("#F74769");

    public boolean checked;
    /**
     * State 4 is above 2, so in this resting state only the heart is drawn.
     */
    public int state = 4;
    public int radius;
    public float scale = 1f;
    public int color = LIKED_COLOR;
    public long duration = 1200;
    public ValueAnimator animator;
    public ValueAnimator fadeAnimator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path heart = new Path();
    public OnLikeListener onLikeListener;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> toggle());
    }

    public static ValueAnimator getAnimator(LikeView view) {
        return view.animator;
    }

    public static void setAnimator(LikeView view, ValueAnimator animator) {
        view.animator = animator;
    }

    public static ValueAnimator getFadeAnimator(LikeView view) {
        return view.fadeAnimator;
    }

    /**
     * Colour animator through the given colours (ARGB).
     */
    public static ValueAnimator createColorAnimator(LikeView view, int[] colors) {
        // ArgbEvaluator blends each colour channel separately; plain integer steps between packed
        // colours would pass through unrelated hues.
        ValueAnimator colorAnimator = ValueAnimator.ofInt(colors);
        colorAnimator.setEvaluator(new ArgbEvaluator());
        return colorAnimator;
    }

    public static int getColor(LikeView view) {
        return view.color;
    }

    public static void setColor(LikeView view, int color) {
        view.color = color;
    }

    public static long getDuration(LikeView view) {
        return view.duration;
    }

    /**
     * Where value lies between start and end, from 0 to 1.
     */
    public static float interpolate(LikeView view, int start, int end, int value) {
        // Equal bounds return 1 instead of dividing by zero; otherwise the fraction is clamped, so
        // with start 0 and end 400 a value of 100 gives 0.25 and 500 gives 1.
        if (end == start) {
            return 1f;
        }
        return Math.max(0f, Math.min(1f, (value - start) / (float) (end - start)));
    }

    /**
     * Half the smaller side of the view: the radius the burst circle starts from.
     */
    public static int getBaseSize(LikeView view) {
        // A 100 x 80 view gives 80 / 4 = 20.
        return Math.min(view.getWidth(), view.getHeight()) / 4;
    }

    public static void setRadius(LikeView view, int radius) {
        view.radius = radius;
    }

    public static void setState(LikeView view, int state) {
        view.state = state;
    }

    public static void setScale(LikeView view, float scale) {
        view.scale = scale;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.onLikeListener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Puts the drawing back to the resting heart at full size.
        state = 4;
        scale = 1f;
        color = checked ? LIKED_COLOR : NORMAL_COLOR;
        invalidate();
    }

    public void toggle() {
        if (checked) {
            setChecked(false);
        } else {
            // checked is set before the animation starts, so the heart and the listener already
            // see the liked value; state is not reset on this path.
            checked = true;
            playAnimation();
        }
        if (onLikeListener != null) {
            onLikeListener.onLikeChanged(checked);
        }
    }

    public void playAnimation() {
        // A running burst is stopped and its listeners removed so two LikeAnimationListeners never
        // drive the same fields; a fresh animator is built each time.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator.removeAllListeners();
        }
        color = NORMAL_COLOR;
        fadeAnimator = ValueAnimator.ofInt(0, 1200);
        fadeAnimator.setDuration(duration);
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.addUpdateListener(new LikeAnimationListener(this));
        fadeAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int base = getBaseSize(this);
        // States 0 and 1 draw only a filled circle of radius in color, with no heart.
        if (state <= 1) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawCircle(cx, cy, radius, paint);
            return;
        }
        if (state == 2) {
            paint.setStyle(Paint.Style.STROKE);
            // The ring is stroked on radius / 2 with width 2 * base - radius / 2, at least 1: with
            // base 25 and radius 40 it sits at 20 with width 30, so it thins as radius grows.
            paint.setStrokeWidth(Math.max(1f, base * 2 - radius / 2f));
            paint.setColor(color);
            canvas.drawCircle(cx, cy, radius / 2f, paint);
        }
        // The heart takes its colour from checked, not from color, and its size is base times
        // scale.
        drawHeart(canvas, cx, cy, base * scale, checked ? LIKED_COLOR : NORMAL_COLOR);
    }

    public final void drawHeart(Canvas canvas, float cx, float cy, float size, int heartColor) {
        // A scale of 0 or less draws nothing.
        if (size <= 0) {
            return;
        }
        heart.reset();
        // The tip sits size below the centre and the lobes meet size / 2 above it, with control
        // points twice size to each side giving the lobes their width.
        heart.moveTo(cx, cy + size);
        heart.cubicTo(cx - size * 2, cy - size / 2, cx - size / 2, cy - size * 1.6f, cx, cy - size / 2);
        heart.cubicTo(cx + size / 2, cy - size * 1.6f, cx + size * 2, cy - size / 2, cx, cy + size);
        heart.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(heartColor);
        canvas.drawPath(heart, paint);
    }

    public interface OnLikeListener {
        void onLikeChanged(boolean liked);
    }
}
