package app.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Rounded card background with a drop shadow drawn under it.
 */
public class ShadowUtils {

    /**
     * @param bgColor      card colour
     * @param cornerRadius corner radius in px
     * @param shadowColor  shadow colour (with alpha)
     * @param shadowRadius blur radius of the shadow in px; the card is inset by it
     * @param dx           shadow offset x in px
     * @param dy           shadow offset y in px
     */
    public static void applyShadow(View view, int bgColor, float cornerRadius, int shadowColor, int shadowRadius, int dx, int dy) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(bgColor, cornerRadius, shadowColor, shadowRadius, dx, dy));
    }

    public static class ShadowDrawable extends Drawable {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF rect = new RectF();
        public final float cornerRadius;
        public final int shadowRadius;
        public final int dx;
        public final int dy;

        public ShadowDrawable(int bgColor, float cornerRadius, int shadowColor, int shadowRadius, int dx, int dy) {
            this.cornerRadius = cornerRadius;
            this.shadowRadius = shadowRadius;
            this.dx = dx;
            this.dy = dy;
            paint.setColor(bgColor);
            paint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            rect.set(bounds.left + shadowRadius - dx, bounds.top + shadowRadius - dy,
                    bounds.right - shadowRadius - dx, bounds.bottom - shadowRadius - dy);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
