package app.ui.crop;

import android.graphics.Bitmap;

/**
 * Receives the cropped picture.
 */
public class CropResultHandler {
    public final Callback callback;

    public CropResultHandler(Callback callback) {
        this.callback = callback;
    }

    /**
     * fitToBounds: the whole picture when nothing was chosen, otherwise the chosen area.
     */
    public void handleBitmap(CropBitmap bitmap, boolean fitToBounds) {
        Bitmap result = fitToBounds ? bitmap.crop() : bitmap.bitmap;
        if (callback != null) {
            callback.onCropped(result);
        }
    }

    public interface Callback {
        void onCropped(Bitmap bitmap);
    }
}
