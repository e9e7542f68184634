/*
 * Animates snowflake bitmaps drifting down across the view. start builds flakeCount flakes at
 * random spots above the top and starts a forever-repeating ValueAnimator; on each update
 * FlakeUpdateListener moves the flakes by their own speeds, returns flakes that leave the view to
 * the top, or removes them while isStopped is set, then invalidates so onDraw paints each bitmap
 * at its position. When snowDuration is above 300, start also posts message 1 to the handler after
 * snowDuration, and stop and detachment cancel both that message and the animator. maxX and maxY
 * from onSizeChanged bound the random start positions.
 */
package com.sun.common.widgets.christmas;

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

import app.ui.snow.SnowHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChristmasSnowFlyView extends View {
    public final int snowLayer = 1;

    public List<Snowflake> flakes;
    public ValueAnimator animator;
    public Matrix matrix = new Matrix();

    public float minScale;

    public float maxScale;
    public float maxSpeed;
    public float horizontalSpeed;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public float maxX, maxY;
    public Random randomX = new Random();
    public Random randomY = new Random();

    /**
     * 雪花个数
     */
    public int flakeCount;

    public boolean isStopped;

    /**
     * 自定义雪花持续飞舞时间
     */
    public long snowDuration;

    public Handler handler = new SnowHandler(this);

    public ChristmasSnowFlyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChristmasSnowFlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        init();
    }

    @Override
    public void onDetachedFromWindow() {
        cancelHandlerMessages();
        if (animator.isRunning()) {
            animator.cancel();
        }

        super.onDetachedFromWindow();
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, in.videocall.hara.R.styleable.SnowFlyView);

        // Attributes are read by styleable index; a nonzero value at the allPadding index
        // overrides all four sides below.
        int allPadding = ta.getDimensionPixelSize(2, 0);
        paddingTop = ta.getDimensionPixelSize(6, 0);
        paddingLeft = ta.getDimensionPixelSize(4, 0);
        paddingBottom = ta.getDimensionPixelSize(3, 0);
        paddingRight = ta.getDimensionPixelSize(5, 0);


        // Defaults: scale 1, no drift, speed 100, 20 flakes, and duration 0, which leaves loopSnow
        // false.
        minScale = ta.getFloat(8, 1.0f);
        maxScale = ta.getFloat(7, 1.0f);

        horizontalSpeed = ta.getFloat(9, 0.0f);
        maxSpeed = ta.getFloat(10, 100f);

        flakeCount = ta.getInt(0, 20);

        snowDuration = ta.getInt(1, 0);

        if (allPadding != 0)
            paddingTop = paddingLeft = paddingRight = paddingBottom = allPadding;

        if (minScale <= 0 || minScale > maxScale) {
            throw new IllegalArgumentException("The minScale is illegal");
        }
        loopSnow = snowDuration > 300;

        ta.recycle();
    }

    public final void init() {
        setLayerType(View.LAYER_TYPE_NONE, null);

        flakes = new ArrayList<>(flakeCount);
        // Only the update ticks are used, not the 0 to 1 value; infinite repeat keeps them coming
        // until cancel.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(300);
        animator.addUpdateListener(new FlakeUpdateListener());
    }

    public boolean  loopSnow;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for(int i = 0; i < flakes.size(); i++) {
            Snowflake flake = flakes.get(i);
            // The two translations cancel their half-size offsets, so a 20 wide flake at x 100 is
            // drawn from -10 + 110 = 100.
            matrix.setTranslate(-flake.width / 2, -flake.height / 2);
            matrix.postTranslate(flake.x + flake.width / 2, flake.y + flake.height / 2);

            canvas.drawBitmap(flake.bitmap, matrix, null);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Bounds for randomStartX and randomStartY; they stay 0 until the first size change, so
        // flakes built earlier start from zero bounds.
        maxX = getWidth() - paddingLeft - paddingRight;
        maxY = getHeight() - paddingTop - paddingBottom;
    }

    public void setSnowDuration(long snowDuration) {
        this.snowDuration = snowDuration;
        loopSnow = snowDuration > 300;
    }

    public final void cancelHandlerMessages() {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
    }

    public final float randomStartX(int width) {
        // With maxX 1000, width 40 and a random 0.5 this gives paddingLeft + 480, keeping the
        // flake within the content width.
        return paddingLeft + randomX.nextFloat() * (maxX - width);
    }

    public final float randomStartY(int height) {
        // Negative, so new flakes wait up to one content height above the view and enter at
        // staggered times.
        return 0 - (paddingTop + randomY.nextFloat() * (maxY - height));
    }

    private class FlakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            for(int i = 0; i < flakes.size(); i++) {
                Snowflake flake = flakes.get(i);
                flake.x += flake.speedX;
                flake.y += flake.speedY;

                // A flake past either side restarts at a random spot above the view; one past the
                // bottom keeps a random x but restarts just above the top.
                if (flake.x < -flake.width || flake.x > getWidth()) {
                    if (isStopped) {
                        flakes.remove(i);
                    } else {
                        flake.x = randomStartX(flake.width);
                        flake.y = randomStartY(flake.height);
                    }
                } else if (flake.y > getHeight()) {
                    if (isStopped) {
                        flakes.remove(i);
                    } else {
                        flake.x = randomStartX(flake.width);
                        flake.y = 0 - flake.height;
                    }
                }
            }

            // Once a stopped run has removed every flake, the animator cancels itself.
            if (flakes.size() <= 0 && animator.isRunning()) {
                animator.cancel();
            }

            invalidate();
        }
    }

    public final void createFlakes() {
        flakes.clear();
        int[] flakeRids = new int[] {
                R.drawable.ic_christmas_snow_fly_s, R.drawable.ic_christmas_snow_fly, R.drawable.ic_christmas_snow_fly_l
        };

        int ridCount = flakeRids.length;
        for(int index = 0; index < flakeCount; index++) {
            // index % 3 cycles the three drawables, so 20 flakes get 7, 7 and 6 of each.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), flakeRids[index % ridCount]);
            Snowflake flake = new Snowflake(horizontalSpeed, maxSpeed, bitmap);
            flakes.add(flake);
        }
    }

    public void stop() {
        cancelHandlerMessages();
        flakes.clear();
        invalidate();
        animator.cancel();
    }

    public void start() {
        isStopped = false;

        // Cancelling any running animator and pending message first keeps repeated start calls
        // from stacking timers.
        if (animator.isRunning()) animator.cancel();

        if (loopSnow) {
            cancelHandlerMessages();
            handler.sendEmptyMessageDelayed(1, snowDuration);
        }

        createFlakes();
        animator.start();
    }

    class Snowflake {
        public Bitmap bitmap;
        public float x;
        public float y;
        public float speedX;
        public float speedY;

        public float speedDivisor = 100f;
        public int width;
        public int height;

        public Snowflake(float horizontalSpeed, float maxSpeed, Bitmap source) {
            // Size factor in [minScale, maxScale), applied to both sides of the source bitmap.
            float randomSize = minScale + (float) (Math.random() * (maxScale - minScale));
            height = (int) (source.getHeight() * randomSize);
            width = (int) (source.getWidth() * randomSize);
            x = randomStartX(width);
            y = randomStartY(height);
            // Drift lies in (-h/100, h/100] per update for horizontalSpeed h; fall speed in
            // [maxSpeed/100, 2*maxSpeed/100), so the default 100 gives 1 to 2 pixels per update.
            speedX = horizontalSpeed * (1 - (float)(Math.random() * 2)) / speedDivisor;
            speedY = (maxSpeed + (float) Math.random() * maxSpeed) / speedDivisor;
            bitmap = Bitmap.createScaledBitmap(source, width, height, true);
        }
    }
}
