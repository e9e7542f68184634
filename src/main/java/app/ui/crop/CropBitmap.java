package app.ui.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A picture to crop and the area chosen in it.
 */
public class CropBitmap {
    public final Bitmap bitmap;
    public final Rect cropRect;

    public CropBitmap(Bitmap bitmap, Rect cropRect) {
        this.bitmap = bitmap;
        this.cropRect = cropRect;
    }

    /**
     * The chosen area cut out (the whole picture when no area is chosen).
     */
    public Bitmap crop() {
        if (cropRect == null || cropRect.isEmpty()) {
            return bitmap;
        }
        Rect r = new Rect(cropRect);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }
}
