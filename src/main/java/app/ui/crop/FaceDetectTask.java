/*
 * Applies face-detection results held in an Analytics object to its crop image view. It records
 * whether more than one face was found, passes each face (or the no-face case) to Analytics, then
 * redraws the view. It auto-selects a lone item and shows a hint toast when several faces exist.
 */
package app.ui.crop;

import android.media.FaceDetector;
import android.widget.Toast;

public class FaceDetectTask implements Runnable {

    public final Analytics analytics;

    public FaceDetectTask(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void run() {

        analytics.cropImageView.hasMultipleFaces = analytics.faceCount > 1;

        if (analytics.faceCount > 0) {
            // Reads the first faceCount entries of faces, so the array must hold at least that
            // many.
            for (int i = 0; i < analytics.faceCount; i++) {
                FaceDetector.Face face = analytics.faces[i];
                Analytics.processFace(analytics, face);
            }
        } else {
            Analytics.processNoFace(analytics);
        }

        CropController.getImageView(analytics.cropImageView).invalidate();
        // Only when exactly one item exists is it selected and activated; with zero or several
        // items the selection is left as it was.
        if (CropController.getImageView(analytics.cropImageView).items.size() == 1) {
            analytics.cropImageView.selectedItem = CropController.getImageView(analytics.cropImageView).items.get(0);
            analytics.cropImageView.selectedItem.setActive(true);
        }

        if (analytics.faceCount > 1) {
            Toast.makeText(CropController.getContext(analytics.cropImageView), "Multi face crop help", Toast.LENGTH_SHORT).show();
        }

    }

}
