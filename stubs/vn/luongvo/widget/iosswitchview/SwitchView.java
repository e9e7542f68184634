// Stand-in for luongvo iOS-SwitchView: small working replacement (an iOS-style on/off switch), called members only.
package vn.luongvo.widget.iosswitchview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws an on/off switch as a rounded track with a white round thumb, 51 by 31 dp unless the
 * layout spec sets the size. Each state change animates the thumb position from its current value
 * to 0 or 1 over 200 ms. onDraw blends the track from the off color to the on color by that same
 * position, so a half-moved thumb shows a half-blended color.
 */
public class SwitchView extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView switchView, boolean isChecked);
    }

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    /** Thumb position, 0 = off (left), 1 = on (right). */
    private float position;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;
    private int colorOn = Color.parseColor("#4CD964");
    private int colorOff = Color.parseColor("#E5E5E5");

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            checked = attrs.getAttributeBooleanValue(RES_AUTO, "checked", false);
            colorOn = attrs.getAttributeIntValue(RES_AUTO, "color_on", colorOn);
            colorOff = attrs.getAttributeIntValue(RES_AUTO, "color_off", colorOff);
        }
        position = checked ? 1f : 0f;
        setClickable(true);
    }

    /** A tap moves the switch and reports the change to the listener. */
    @Override
    public boolean performClick() {
        toggle(!checked);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
        return super.performClick();
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state from code; as in the library, only a tap is reported to the listener. */
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        toggle(checked);
    }

    /** Moves the switch to the given state with an animation, without calling the listener. */
    public void toggle(boolean checked) {
        this.checked = checked;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(position, checked ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * d), widthMeasureSpec), resolveSize((int) (31 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        rect.set(left, top, left + w, top + h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(colorOff, colorOn, position));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        float radius = h / 2 - h * 0.06f;
        float cx = left + h / 2 + (w - h) * position;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + h / 2, radius, paint);
    }

    private static int blend(int from, int to, float f) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }
}
