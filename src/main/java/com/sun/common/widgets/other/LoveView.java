/*
 * Draws one filled heart centred in the view, sized from its shorter side, and starts fully
 * transparent so it stays invisible until its alpha is raised.
 */
package com.sun.common.widgets.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * One heart that floats up where the video was double-tapped; the player animates and removes it.
 */
public class LoveView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path heart = new Path();

    public LoveView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FF4E6A"));
        setAlpha(0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The path is rebuilt on every draw from the current size: an 80 x 80 view gives size 20,
        // so the tip sits at y 60 and the lobes meet at y 30.
        float size = Math.min(w, h) / 4f;
        float cx = w / 2f;
        float cy = h / 2f;
        heart.reset();
        heart.moveTo(cx, cy + size);
        heart.cubicTo(cx - size * 2, cy - size / 2, cx - size / 2, cy - size * 1.6f, cx, cy - size / 2);
        heart.cubicTo(cx + size / 2, cy - size * 1.6f, cx + size * 2, cy - size / 2, cx, cy + size);
        heart.close();
        canvas.drawPath(heart, paint);
    }
}
