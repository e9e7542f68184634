package app.ui.crop;

import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;

/**
 * Result of the face search on a picture to crop: a square frame is put around each face found,
 * or one centred frame when there is none.
 */
public class Analytics {
    public final CropController cropImageView;
    public final FaceDetector.Face[] faces;
    public final int faceCount;
    public final int bitmapWidth;
    public final int bitmapHeight;

    public Analytics(CropController cropImageView, FaceDetector.Face[] faces, int faceCount, int bitmapWidth, int bitmapHeight) {
        this.cropImageView = cropImageView;
        this.faces = faces;
        this.faceCount = faceCount;
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
    }

    /**
     * A frame twice the eye distance around the face's middle, kept inside the picture.
     */
    public static void processFace(Analytics analytics, FaceDetector.Face face) {
        PointF middle = new PointF();
        face.getMidPoint(middle);
        float half = Math.max(face.eyesDistance() * 2, 1);
        RectF rect = new RectF(middle.x - half, middle.y - half, middle.x + half, middle.y + half);
        rect.intersect(0, 0, analytics.bitmapWidth, analytics.bitmapHeight);
        CropController.getImageView(analytics.cropImageView).items.add(new CropController.HighlightItem(rect));
    }

    /**
     * No face: a centred square of four fifths of the shorter side.
     */
    public static void processNoFace(Analytics analytics) {
        float side = Math.min(analytics.bitmapWidth, analytics.bitmapHeight) * 4f / 5f;
        float left = (analytics.bitmapWidth - side) / 2f;
        float top = (analytics.bitmapHeight - side) / 2f;
        CropController.getImageView(analytics.cropImageView).items
                .add(new CropController.HighlightItem(new RectF(left, top, left + side, top + side)));
    }
}
