/*
 * Crops a picture to a circular bitmap at the large notification icon size, scaling it to cover
 * the square and centring it. A null source gives null.
 */
package app.client.core.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Bitmap helpers for notifications.
 */
public class BitmapUtils {

    /**
     * The picture cropped to a circle at the system's large notification icon size.
     */
    public static Bitmap toNotificationIcon(Context context, Bitmap source) {
        if (source == null) {
            return null;
        }
        Resources res = context.getResources();
        int size;
        try {
            // Math.max keeps the size at least one pixel, since createBitmap rejects zero; the
            // fallback is 64dp converted by the screen density.
            size = Math.max(1, res.getDimensionPixelSize(android.R.dimen.notification_large_icon_width));
        } catch (Resources.NotFoundException e) {
            size = Math.round(64 * res.getDisplayMetrics().density);
        }
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Scaling by the shorter side makes the picture cover the square: a 200x100 source at size
        // 128 scales by 1.28 to 256x128, and the translate shifts it by -64 so the middle is kept.
        float scale = (float) size / Math.min(source.getWidth(), source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((size - source.getWidth() * scale) / 2f, (size - source.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // Only the circle inscribed in the square is painted; the corners stay transparent in the
        // ARGB_8888 output.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
