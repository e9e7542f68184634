// Stand-in for the floating-window library behind widget.floating.FloatWindowManager: small working replacement that shows one draggable, edge-snapping overlay window over other apps, called members only.
package widget.floating;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The window opens at full screen and shrinks with the given animation: its width and height shrink by the size range
 * (0.6 leaves 40% of the screen) while the content keeps its full-screen layout and is scaled down by the scale range.
 * While dragged the window is more transparent by the alpha range; on release it snaps to the nearest allowed side edge.
 */
public class FloatWindowManager {

    /**
     * Keeps at most one overlay window, held in the static current field. build removes any
     * earlier window, wraps the view in a full-screen FrameLayout and adds it to the
     * WindowManager; show then animates the size, position and content scale toward the shrunk
     * state. A drag moves the window by the raw touch offset, with y clamped to the top and bottom
     * insets, and release animates x to snapX's result. A touch that stays within 10 px and ends
     * in ACTION_UP goes to the view's performClick instead. Show, drag and snap all write the one
     * params object, and each new animation cancels the running one.
     */
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;

    private static FloatWindowManager current;

    private final Builder builder;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final FrameLayout container;
    private final int screenWidth;
    private final int screenHeight;
    private ValueAnimator animator;

    private FloatWindowManager(Builder builder) {
        this.builder = builder;
        Context context = builder.context.getApplicationContext() != null ? builder.context.getApplicationContext() : builder.context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        container = new FrameLayout(context);
        View view = builder.view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setPivotX(0);
        view.setPivotY(0);
        container.addView(view, new FrameLayout.LayoutParams(screenWidth, screenHeight));
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = screenWidth;
        params.height = screenHeight;
        params.x = 0;
        params.y = 0;
        if (builder.draggable) {
            container.setOnTouchListener(new DragListener());
        }
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    /** The window on screen, or null. */
    public static FloatWindowManager get() {
        return current;
    }

    /** Removes the window on screen, if any. */
    public static void destroy() {
        FloatWindowManager window = current;
        current = null;
        if (window != null) {
            window.remove();
        }
    }

    private void show() {
        windowManager.addView(container, params);
        final float endFraction = 1f - builder.sizeTo;
        final float endScale = 1f - builder.scaleTo;
        final int endWidth = (int) (screenWidth * endFraction);
        final int endHeight = (int) (screenHeight * endFraction);
        final int endX = snapX(endWidth, screenWidth - endWidth - builder.insetRight);
        final int endY = Math.max(builder.insetTop, Math.min(builder.y, screenHeight - endHeight - builder.insetBottom));
        animate(0f, 1f, f -> {
            params.width = (int) (screenWidth + (endWidth - screenWidth) * f);
            params.height = (int) (screenHeight + (endHeight - screenHeight) * f);
            params.x = (int) (endX * f);
            params.y = (int) (endY * f);
            float scale = 1f + (endScale - 1f) * f;
            builder.view.setScaleX(scale);
            builder.view.setScaleY(scale);
        });
    }

    private void remove() {
        if (animator != null) {
            animator.cancel();
        }
        if (container.isAttachedToWindow()) {
            windowManager.removeView(container);
        }
        container.removeView(builder.view);
    }

    /** The x the window snaps to from x, by the allowed edges. */
    private int snapX(int x, int maxX) {
        int left = builder.insetLeft;
        int right = Math.max(left, maxX);
        boolean toLeft = (builder.edges & EDGE_LEFT) != 0;
        boolean toRight = (builder.edges & EDGE_RIGHT) != 0;
        if (toLeft && toRight) {
            return x + params.width / 2 < screenWidth / 2 ? left : right;
        }
        if (toLeft) {
            return left;
        }
        if (toRight) {
            return right;
        }
        return Math.max(left, Math.min(x, right));
    }

    private interface Step {
        void apply(float fraction);
    }

    private void animate(float from, float to, Step step) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(builder.duration);
        if (builder.interpolator != null) {
            animator.setInterpolator(builder.interpolator);
        }
        animator.addUpdateListener(a -> {
            step.apply((float) a.getAnimatedValue());
            if (container.isAttachedToWindow()) {
                windowManager.updateViewLayout(container, params);
            }
        });
        animator.start();
    }

    private class DragListener implements View.OnTouchListener {
        private float downRawX;
        private float downRawY;
        private int downX;
        private int downY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downX = params.x;
                    downY = params.y;
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (!moved && Math.hypot(dx, dy) < 10) {
                        return true;
                    }
                    moved = true;
                    container.setAlpha(1f - builder.alphaTo);
                    params.x = (int) (downX + dx);
                    params.y = Math.max(builder.insetTop, Math.min((int) (downY + dy), screenHeight - params.height - builder.insetBottom));
                    windowManager.updateViewLayout(container, params);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    container.setAlpha(1f);
                    if (!moved) {
                        return event.getActionMasked() == MotionEvent.ACTION_UP && builder.view.performClick();
                    }
                    final int startX = params.x;
                    final int endX = snapX(startX, screenWidth - params.width - builder.insetRight);
                    animate(0f, 1f, f -> params.x = (int) (startX + (endX - startX) * f));
                    return true;
                default:
                    return false;
            }
        }
    }

    public static class Builder {
        final Context context;
        View view;
        float alphaTo;
        float scaleTo;
        float sizeTo;
        int y;
        int edges;
        int insetLeft;
        int insetTop;
        int insetRight;
        int insetBottom;
        long duration = 300L;
        TimeInterpolator interpolator;
        boolean draggable;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** How much more transparent the window gets while dragged (from, to). */
        public Builder setAlphaRange(float from, float to) {
            alphaTo = to - from;
            return this;
        }

        /** How much the content is scaled down when the window shrinks (from, to). */
        public Builder setScaleRange(float from, float to) {
            scaleTo = to - from;
            return this;
        }

        /** How much the window's width and height shrink from full screen (from, to). */
        public Builder setSizeRange(float from, float to) {
            sizeTo = to - from;
            return this;
        }

        /** The window's top once shrunk. */
        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        /** edges: EDGE_LEFT | EDGE_RIGHT bits the window snaps to; then the screen insets it keeps. */
        public Builder setEdgeInsets(int edges, int left, int top, int right, int bottom) {
            this.edges = edges;
            insetLeft = left;
            insetTop = top;
            insetRight = right;
            insetBottom = bottom;
            return this;
        }

        public Builder setAnimation(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        /** Shows the window; an earlier one is removed first. */
        public FloatWindowManager build() {
            if (view == null) {
                throw new IllegalStateException("setView was not called");
            }
            destroy();
            FloatWindowManager window = new FloatWindowManager(this);
            current = window;
            window.show();
            return window;
        }
    }
}
