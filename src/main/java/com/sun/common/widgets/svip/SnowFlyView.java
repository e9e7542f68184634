/*
 * Draws decoration bitmaps falling down the view like snow. Attributes are read once into padding,
 * scales, speeds, count and duration. startSnow builds the particles from six drawables and starts
 * an endlessly repeating ValueAnimator. Every update of that animator moves each particle,
 * respawns any that leave the view, and redraws. While stopped is true, particles that leave are
 * dropped instead, and the animator cancels itself once none remain. When the duration exceeds 300
 * ms, a delayed message is also posted to a SnowHandler.
 */
package com.sun.common.widgets.svip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.ui.snow.SnowHandler;

public class SnowFlyView extends View {

    public final int initialFlag = 1;
    public Matrix matrix = new Matrix();
    public List<Particle> flakes;
    public float maxScale;
    public int snowCount;
    public long snowDuration;
    public float minScale;
    public float horizontalSpeed;
    public float verticalSpeed;
    public int paddingRight;
    public int paddingLeft;
    public int paddingTop;
    public int paddingBottom;
    public Random randomX = new Random();
    public Random randomY = new Random();
    /**
     * Set in onSizeChanged and zero until then, so particles created before the first size change
     * start near the top-left padding corner.
     */
    public float usableWidth;
    public float usableHeight;
    public boolean repeatable;
    public ValueAnimator animator;
    public boolean stopped;
    public Handler handler = new SnowHandler(this);
    private static final int WHAT_STOP_AND_FINISH = 1;

    public SnowFlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init();
    }

    public SnowFlyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Values are read by position in the styleable. The defaults are scale 1, horizontal speed
        // 0, vertical speed 100, 20 flakes and duration 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, in.videocall.hara.R.styleable.SnowFlyView);
        int padding = ta.getDimensionPixelSize(2, 0);
        paddingTop = ta.getDimensionPixelSize(6, 0);
        paddingLeft = ta.getDimensionPixelSize(4, 0);
        paddingBottom = ta.getDimensionPixelSize(3, 0);
        paddingRight = ta.getDimensionPixelSize(5, 0);
        minScale = ta.getFloat(8, 1f);
        maxScale = ta.getFloat(7, 1f);
        horizontalSpeed = ta.getFloat(9, 0f);
        verticalSpeed = ta.getFloat(10, 100f);
        snowCount = ta.getInt(0, 20);
        snowDuration = ta.getInt(1, 0);
        // A nonzero uniform padding overrides all four sides.
        if (padding != 0) {
            paddingTop = paddingLeft = paddingBottom = paddingRight = padding;
        }
        // A zero or negative minScale, or one above maxScale, throws and aborts construction.
        if (minScale <= 0 || minScale > maxScale) {
            throw new IllegalArgumentException("The minScale is illegal");
        }
        // Only durations longer than the 300 ms animator cycle schedule the delayed message, so
        // the default of 0 never does.
        repeatable = snowDuration > 300;
        ta.recycle();
    }

    public final void init() {
        setLayerType(LAYER_TYPE_NONE, null);
        flakes = new ArrayList<>(snowCount);
        animator = ValueAnimator.ofFloat(0f, 1f);
        // -1 is ValueAnimator.INFINITE. The 0..1 value itself is ignored, and each update only
        // serves as a frame tick.
        animator.setRepeatCount(-1);
        animator.setDuration(300);
        animator.addUpdateListener(new SnowUpdateListener());
    }

    @Override
    public void onDetachedFromWindow() {
        cancelScheduledUpdate();
        if (animator.isRunning()) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < flakes.size(); i++) {
            Particle particle = flakes.get(i);
            // Shifting by minus half the size and then back by half plus the position cancels out,
            // so each bitmap's top-left corner lands at (x, y).
            matrix.setTranslate(-particle.width / 2, -particle.height / 2);
            matrix.postTranslate(particle.x + particle.width / 2, particle.y + particle.height / 2);
            canvas.drawBitmap(particle.bitmap, matrix, null);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        usableWidth = getWidth() - paddingLeft - paddingRight;
        usableHeight = getHeight() - paddingTop - paddingBottom;
    }

    public void setSnowDuration(long millis) {
        this.snowDuration = millis;
        this.repeatable = snowDuration > 300;
    }

    public void startSnow() {
        stopped = false;
        if (animator.isRunning()) {
            animator.cancel();
        }
        if (repeatable) {
            // Clears any pending message so a restart never leaves two of them queued.
            cancelScheduledUpdate();
            handler.sendEmptyMessageDelayed(WHAT_STOP_AND_FINISH, snowDuration);
        }
        createFlakes();
        animator.start();
    }

    public final void cancelScheduledUpdate() {
        if (handler.hasMessages(WHAT_STOP_AND_FINISH)) {
            handler.removeMessages(WHAT_STOP_AND_FINISH);
        }
    }

    public final float randomStartX(int flakeWidth) {
        // The result is uniform in [paddingLeft, paddingLeft + usableWidth - flakeWidth), which
        // keeps the whole flake within the padded width.
        return paddingLeft + randomX.nextFloat() * (usableWidth - flakeWidth);
    }

    public final float randomStartY(int flakeHeight) {
        // The result is negative, so the flake starts above the view, anywhere from -paddingTop up
        // to -(paddingTop + usableHeight - flakeHeight). Larger distances delay its entry.
        return -(paddingTop + randomY.nextFloat() * (usableHeight - flakeHeight));
    }

    public final void createFlakes() {
        flakes.clear();
        int[] ids = new int[] {R.drawable.c3ic_decoration_1, R.drawable.ccgic_decoration_2, R.drawable.ca9ic_decoration_3, R.drawable.cfsic_decoration_4, R.drawable.cwic_decoration_5, R.drawable.cfic_decoration_6};
        int size = ids.length;
        for (int i = 0; i < snowCount; i++) {
            // The drawables are used in rotation: with 20 flakes, the first two images appear four
            // times each and the other four appear three times each.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), ids[i % size]);
            Particle particle = new Particle(horizontalSpeed, verticalSpeed, icon);
            flakes.add(particle);
        }
    }

    private class SnowUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            for (int i = 0; i < flakes.size(); i++) {
                Particle particle = flakes.get(i);
                // Positions advance by a fixed step per update rather than per elapsed time, so
                // the visible speed follows the frame rate.
                particle.x += particle.horizontalSpeed;
                particle.y += particle.verticalSpeed;
                // A flake fully left of the view or past its right edge is handled before the
                // bottom check and respawns at a random point above the view.
                if (particle.x < -particle.width || particle.x > getWidth()) {
                    if (stopped) {
                        flakes.remove(i);
                    } else {
                        // horizontally initialize
                        particle.x = randomStartX(particle.width);
                        particle.y = randomStartY(particle.height);
                    }
                } else if (particle.y > getHeight()) {
                    if (stopped) {
                        flakes.remove(i);
                    } else {
                        // vertically initialize
                        particle.x = randomStartX(particle.width);
                        // A flake that falls past the bottom keeps falling, restarting just above
                        // the top edge at a new random x.
                        particle.y = -particle.height;
                    }
                }
            }
            // Ends the ticking once a stopped run has dropped its last particle.
            if (flakes.size() <= 0 && animator.isRunning()) {
                animator.cancel();
            }
            invalidate();
        }

    }

    class Particle {
        public Bitmap bitmap;
        public int width;
        public int height;
        public float horizontalSpeed;
        public float verticalSpeed;
        public float x;
        public float y;
        public float speed = 100F;

        Particle(float horizontalSpeed, float verticalSpeed, Bitmap origin) {
            // Scale is uniform in [minScale, maxScale), and width and height are truncated to
            // whole pixels.
            float scale = minScale + (float) (Math.random() * (maxScale - minScale));
            this.height = (int) (origin.getHeight() * scale);
            this.width = (int) (origin.getWidth() * scale);

            this.x = randomStartX((int) (origin.getWidth() * scale));
            this.y = randomStartY(height);
            // The step is divided by speed 100, so a horizontal speed h gives a drift in (-h/100,
            // h/100]. The default of 0 makes flakes fall straight down.
            this.horizontalSpeed = horizontalSpeed * (1 - (float) (Math.random() * 2)) / speed;
            // The vertical step lies in [v/100, 2v/100), so the default of 100 moves a flake 1 to
            // 2 pixels per update.
            this.verticalSpeed = (verticalSpeed + (float) Math.random() * verticalSpeed) / speed;
            this.bitmap = Bitmap.createScaledBitmap(origin, width, height, true);
        }

    }

}
