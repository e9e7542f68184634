// Stand-in for ChatKeyboard (cn.hadcn.keyboard): the overlay shown while a voice message is recorded, with the voice level and the send or cancel hint; called members only.
package cn.hadcn.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RecordingLayout extends View {

    /** show(mode): recording, slide up to cancel. */
    public static final int MODE_RECORDING = 1;
    /** show(mode): the finger is in the cancel zone. */
    public static final int MODE_CANCEL = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int mode = MODE_RECORDING;
    private int level;

    public RecordingLayout(Context context) {
        this(context, null);
    }

    public RecordingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** Shows the overlay in MODE_RECORDING or MODE_CANCEL. */
    public void show(int mode) {
        this.mode = mode;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
        level = 0;
    }

    /** 0 (quiet) to 7 and more (loud). */
    public void setVoiceLevel(int level) {
        this.level = Math.max(0, level);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float size = 150 * d;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        rect.set(left, top, left + size, top + size);
        paint.setColor(mode == MODE_CANCEL ? Color.argb(0xCC, 0xB0, 0x20, 0x20) : Color.argb(0xAA, 0, 0, 0));
        canvas.drawRoundRect(rect, 12 * d, 12 * d, paint);
        paint.setColor(Color.WHITE);
        float cx = rect.centerX();
        if (mode == MODE_CANCEL) {
            paint.setStrokeWidth(6 * d);
            canvas.drawLine(cx - 25 * d, top + 30 * d, cx + 25 * d, top + 80 * d, paint);
            canvas.drawLine(cx + 25 * d, top + 30 * d, cx - 25 * d, top + 80 * d, paint);
        } else {
            rect.set(cx - 30 * d, top + 25 * d, cx - 6 * d, top + 85 * d);
            canvas.drawRoundRect(rect, 12 * d, 12 * d, paint);
            int bars = Math.min(level + 1, 8);
            for (int i = 0; i < bars; i++) {
                float y = top + 85 * d - i * 7 * d;
                canvas.drawRect(cx + 4 * d, y - 4 * d, cx + (10 + i * 3) * d, y, paint);
            }
        }
        paint.setTextSize(13 * d);
        paint.setTextAlign(Paint.Align.CENTER);
        String hint = mode == MODE_CANCEL ? "cqxrecording_cancel_notice" : "cu4recording_end";
        canvas.drawText(getResources().getString(getResources().getIdentifier(hint, "string", getContext().getPackageName())), cx, top + size - 20 * d, paint);
    }
}
