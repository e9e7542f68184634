/*
 * ReplacementSpan that draws a bitmap in place of its text range, sized from the paint's font
 * metrics. getSize and draw use the same height and width formula, so the space reserved on the
 * line matches the picture drawn into it, while the line keeps the text's own ascent and descent.
 */
package app.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Replaces the spanned text (a gift name) with the gift picture, scaled to the line height and
 * centred on the text.
 */
public class BitmapSpan extends ReplacementSpan {
    public final Bitmap bitmap;
    public final Rect src = new Rect();
    public final RectF dst = new RectF();

    public BitmapSpan(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Picture height is 1.2 times the font's descent minus ascent. For example, ascent -40 and
     * descent 10 give (int)(50 * 1.2) = 60.
     */
    public final int size(Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return (int) ((fm.descent - fm.ascent) * 1.2f);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        int size = size(paint);
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        // Width keeps the aspect ratio by multiplying before the integer division: size 60 and a
        // 200x100 bitmap give 120. A missing or zero-height bitmap gets a square.
        return bitmap == null || bitmap.getHeight() == 0 ? size : size * bitmap.getWidth() / bitmap.getHeight();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int height = size(paint);
        int width = bitmap.getHeight() == 0 ? height : height * bitmap.getWidth() / bitmap.getHeight();
        float centre = (top + bottom) / 2f;
        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dst.set(x, centre - height / 2f, x + width, centre + height / 2f);
        canvas.drawBitmap(bitmap, src, dst, paint);
    }
}
