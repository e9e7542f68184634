/*
 * Draws a disc split into itemCount equal pie sectors, each with an optional label bent along its
 * outer arc and an optional icon, and spins the whole view with an ObjectAnimator on its rotation
 * property. setConfig copies a WheelSurfView.Config into the fields and redraws. startRotate works
 * out how far to turn so that the chosen 1-based prize stops under a pointer at the top, adding at
 * least minTimes full turns before it. It hands progress and end events to listener classes, which
 * read this view's state through the static getters. Sector 0 is centred at the top whenever the
 * rotation is a multiple of 360.
 */
package com.sun.common.widgets.wheel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

import widgets.wheel.listeners.AnimationUpdateForwarder;
import widgets.wheel.listeners.CosineInterpolator;
import widgets.wheel.listeners.WheelEndAnimationListener;
import widgets.wheel.listeners.WheelSurfListener;

/**
 * The turning disc of the prize wheel: one coloured sector a prize with its text and icon. Turning
 * to a position spins at least minTimes rounds and eases out on that sector under the pointer.
 */
public class WheelSurfPanView extends View {
    public String[] items;
    public List<Bitmap> icons;
    public Integer[] colors;
    public int itemCount;
    public int minTimes = 3;
    /**
     * Scales the spin time: each full turn lasts varTime * 10 ms, so 75 gives 750 ms per turn.
     */
    public int varTime = 75;
    public int textColor = 0xFFFFFFFF;
    public float textSize = 36;
    /**
     * 1 when the prizes carry texts (the result reports the text), 0 for icons only.
     */
    public int state;
    /**
     * Rotation in degrees, below 360, at which the last spin ends; the next spin starts from it.
     */
    public float currentAngle;
    public WheelSurfListener listener;
    public ObjectAnimator animator;
    public final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();
    public final Path textPath = new Path();

    public WheelSurfPanView(Context context) {
        this(context, null);
    }

    public WheelSurfPanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static WheelSurfListener getListener(WheelSurfPanView view) {
        return view.listener;
    }

    public static String[] getItems(WheelSurfPanView view) {
        return view.items;
    }

    public static int getItemCount(WheelSurfPanView view) {
        return view.itemCount;
    }

    public static int getState(WheelSurfPanView view) {
        return view.state;
    }

    public void setListener(WheelSurfListener listener) {
        this.listener = listener;
    }

    public void setConfig(WheelSurfView.Config config) {
        items = config.mDeses;
        icons = config.mIcons;
        colors = config.mColors;
        // A positive mTypeNum sets the sector count; otherwise the number of texts does, and a
        // count of 0 leaves the disc blank.
        itemCount = config.mTypeNum > 0 ? config.mTypeNum : (items == null ? 0 : items.length);
        minTimes = config.mMinTimes;
        varTime = config.mVarTime;
        textColor = config.mTextColor;
        textSize = config.mTextSize;
        state = items != null && items.length > 0 ? 1 : 0;
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        invalidate();
    }

    /**
     * Spins to the 1-based position (sector under the pointer at the top when it stops).
     */
    public void startRotate(int position) {
        // Does nothing when there are no sectors or while a spin is running, so taps during a spin
        // do not restart it.
        if (itemCount <= 0 || (animator != null && animator.isRunning())) {
            return;
        }
        float sector = 360f / itemCount;
        // Item k = (itemCount - position + 1) % itemCount (as WheelEndAnimationListener reads it)
        // is under the pointer when the pan is turned by 360 - k * sector.
        int k = ((itemCount - position + 1) % itemCount + itemCount) % itemCount;
        // With 6 items (60-degree sectors) and k 5, target is 360 - 300 = 60. Sector 5 is centred
        // at 210 degrees, and turning clockwise by 60 brings it to 270, the top. k 0 gives 360 %
        // 360 = 0.
        float target = (360f - k * sector) % 360f;
        // from is below 360, so the animation begins at the same visual angle where the previous
        // spin stopped.
        float from = currentAngle % 360f;
        // to is counted from 0, not from from. With minTimes 3, from 60 and target 180, the spin
        // covers 3 * 360 + 120 = 1200 degrees.
        float to = minTimes * 360f + target;
        animator = ObjectAnimator.ofFloat(this, "rotation", from, to);
        // Duration follows the distance: 1200 degrees is 3.33 turns, and 3.33 * 75 * 10 ms is 2500
        // ms.
        animator.setDuration((long) ((to - from) / 360f * varTime * 10L));
        animator.setInterpolator(new CosineInterpolator(this, new float[1]));
        animator.addUpdateListener(new AnimationUpdateForwarder(this));
        animator.addListener(new WheelEndAnimationListener(this, position));
        // Stored before the spin starts, so currentAngle already holds the end angle while the
        // animation runs.
        currentAngle = target;
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling stops the rotation animation from driving the view after it leaves the
        // window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (itemCount <= 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sector = 360f / itemCount;
        // Sector 0 begins half a sector before -90 degrees (the top), so it is centred under a
        // pointer at the top.
        float start = -90 - sector / 2;
        for (int i = 0; i < itemCount; i++) {
            // Colours repeat in a cycle when there are fewer colours than sectors; with no
            // colours, the sectors alternate between two built-in colours.
            sectorPaint.setColor(colors != null && colors.length > 0 ? colors[i % colors.length] : (i % 2 == 0 ? 0xFFFFD54F : 0xFFFF8A65));
            canvas.drawArc(oval, start + i * sector, sector, true, sectorPaint);
            if (items != null && i < items.length && items[i] != null) {
                textPath.reset();
                // The label follows an arc at 85% of the radius across its sector; a vOffset of
                // textSize moves the text below the path, toward the centre.
                textPath.addArc(new RectF(cx - radius * 0.85f, cy - radius * 0.85f, cx + radius * 0.85f, cy + radius * 0.85f),
                        start + i * sector, sector);
                canvas.drawTextOnPath(items[i], textPath, 0, textSize, textPaint);
            }
            if (icons != null && i < icons.size() && icons.get(i) != null) {
                Bitmap icon = icons.get(i);
                // Angle of the sector's middle in radians; the icon is centred along it at 55% of
                // the radius and sized to one third of the radius.
                double middle = Math.toRadians(start + i * sector + sector / 2);
                float ix = (float) (cx + radius * 0.55f * Math.cos(middle));
                float iy = (float) (cy + radius * 0.55f * Math.sin(middle));
                float iconSize = radius / 3f;
                canvas.save();
                // Adding 90 degrees turns the icon's top outward, away from the centre; at the top
                // sector the middle is -90, so the icon stays upright.
                canvas.rotate((float) Math.toDegrees(middle) + 90, ix, iy);
                canvas.drawBitmap(icon, null, new RectF(ix - iconSize / 2, iy - iconSize / 2, ix + iconSize / 2, iy + iconSize / 2), null);
                canvas.restore();
            }
        }
    }
}
