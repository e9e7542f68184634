/*
 * Runnable that, when run, passes the stored bitmap and fitToBounds flag to the result handler's
 * handleBitmap, so that call can be posted or deferred as a task.
 */
package app.ui.crop;

public class ThrottledSecondClickListener implements Runnable {

    public final CropResultHandler resultHandler;
    public final CropBitmap bitmap;
    public final boolean fitToBounds;

    public ThrottledSecondClickListener(CropResultHandler resultHandler, CropBitmap bitmap, boolean fitToBounds) {
        this.resultHandler = resultHandler;
        this.bitmap = bitmap;
        this.fitToBounds = fitToBounds;
    }

    @Override
    public void run() {
        resultHandler.handleBitmap(bitmap, fitToBounds);
    }
}
