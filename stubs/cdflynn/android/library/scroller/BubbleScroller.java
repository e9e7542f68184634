// Stand-in for cdflynn bubble-scroll: small working replacement (a vertical section index with a bubble showing the touched section), called members only.
package cdflynn.android.library.scroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the adapter's section titles centred in a 24dp column at the right edge (the left when
 * RTL), one equal-height cell per section, with the current section in bold pink. A touch that
 * starts inside that column is followed: its Y maps to a section as y / height × count, clamped to
 * the valid range, so with 5 sections on a 500px view Y = 230 gives section 2. The listener gets
 * onScrollPosition only when the section changes and onPositionSelected when the finger lifts.
 * setCurrentSection is ignored while a touch is held, and a bubble with the touched title is drawn
 * only then.
 */
public class BubbleScroller extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SectionScrollAdapter adapter;
    private ScrollerListener listener;
    private boolean rtl;
    private int highlighted = -1;
    private boolean touching;
    private float touchY;

    public BubbleScroller(Context context) {
        this(context, null);
    }

    public BubbleScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.GRAY);
        bubblePaint.setColor(Color.parseColor("#FF4081"));
    }

    public void setSectionScrollAdapter(SectionScrollAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setScrollerListener(ScrollerListener listener) {
        this.listener = listener;
    }

    /** Right-to-left: the index column and its bubble sit on the left edge. */
    public void setRtl(boolean rtl) {
        this.rtl = rtl;
        invalidate();
    }

    /** Marks one section as current; -1 or an unknown section clears the mark. */
    public void showSectionHighlight(int sectionPosition) {
        highlighted = sectionPosition;
        invalidate();
    }

    public void setCurrentSection(int sectionPosition) {
        if (sectionPosition < 0 || touching) {
            return;
        }
        showSectionHighlight(sectionPosition);
    }

    private int sectionCount() {
        return adapter == null ? 0 : adapter.getSectionCount();
    }

    private float columnWidth() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
    }

    private int sectionAt(float y) {
        int count = sectionCount();
        if (count == 0 || getHeight() == 0) {
            return -1;
        }
        int section = (int) (y / getHeight() * count);
        return Math.max(0, Math.min(count - 1, section));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = sectionCount();
        if (count == 0) {
            return;
        }
        float column = columnWidth();
        float cx = rtl ? column / 2 : getWidth() - column / 2;
        float cell = getHeight() / (float) count;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            boolean current = i == highlighted;
            textPaint.setColor(current ? bubblePaint.getColor() : Color.GRAY);
            textPaint.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            String title = adapter.getSectionTitle(i);
            canvas.drawText(title == null ? "" : title, cx, cell * i + cell / 2 - (fm.ascent + fm.descent) / 2, textPaint);
        }
        if (touching && highlighted >= 0) {
            float radius = column * 1.2f;
            float bx = rtl ? column + radius : getWidth() - column - radius;
            float by = Math.max(radius, Math.min(getHeight() - radius, touchY));
            canvas.drawCircle(bx, by, radius, bubblePaint);
            String title = adapter.getSectionTitle(highlighted);
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(title == null ? "" : title, bx, by - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sectionCount() == 0) {
            return false;
        }
        float column = columnWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean inColumn = rtl ? event.getX() <= column : event.getX() >= getWidth() - column;
                if (!inColumn) {
                    return false;
                }
                touching = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    return false;
                }
                touchY = event.getY();
                int section = sectionAt(touchY);
                if (section != highlighted) {
                    highlighted = section;
                    if (listener != null) {
                        listener.onScrollPosition(Math.max(0f, Math.min(1f, touchY / getHeight())), section);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!touching) {
                    return false;
                }
                touching = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null && highlighted >= 0) {
                    listener.onPositionSelected(highlighted);
                }
                invalidate();
                return true;
            default:
                return touching;
        }
    }
}
