/*
 * Keeps the crop screen's view and edit state. Analytics adds HighlightItem frames, in picture
 * coordinates, to the view's items list through getImageView. CropImageView.onDraw maps each frame
 * through the image matrix onto the screen and strokes it, brighter when active. Frames are drawn
 * in list order, so a later frame paints over an earlier one.
 */
package app.ui.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * State of a crop screen: the picture view with its crop frames, the frame being edited, and
 * whether several faces were found.
 */
public class CropController {
    public final CropImageView imageView;
    public boolean hasMultipleFaces;
    public HighlightItem selectedItem;

    public CropController(CropImageView imageView) {
        this.imageView = imageView;
    }

    public static CropImageView getImageView(CropController controller) {
        return controller.imageView;
    }

    public static Context getContext(CropController controller) {
        return controller.imageView.getContext();
    }

    /**
     * One crop frame, in the picture's coordinates.
     */
    public static class HighlightItem {
        public final RectF rect;
        public boolean active;

        public HighlightItem(RectF rect) {
            this.rect = rect;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    /**
     * The picture with its crop frames drawn over it (the active one brighter).
     */
    public static class CropImageView extends AppCompatImageView {
        /**
         * Adding to this list does not redraw the view; new frames appear at the next onDraw.
         */
        public final List<HighlightItem> items = new ArrayList<>();
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public CropImageView(Context context) {
            this(context, null);
        }

        public CropImageView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            // Stroke of 3 dp: on a screen of density 2.0 that is 6 px.
            paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (HighlightItem item : items) {
                // Mapped on a copy, so the stored frame keeps its picture coordinates and each
                // draw uses the current image matrix.
                RectF shown = new RectF(item.rect);
                getImageMatrix().mapRect(shown);
                // Inactive frames use alpha 128 of 255, about half opacity.
                paint.setColor(item.active ? Color.WHITE : Color.argb(128, 255, 255, 255));
                canvas.drawRect(shown, paint);
            }
        }
    }
}
