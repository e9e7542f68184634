package app.video.proxy;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import u411e.u350d.u1fa7.u3b22.u1fa7.u31f1_2;
import u411e.u350d.u1fa7.u3b22.u3897.u3897_2;

public class BitmapLoadCallback extends u31f1_2<Bitmap> {

    public final BaseVideoChatActivity activity;

    public BitmapLoadCallback(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Called with the loaded bitmap, which replaces the gift-count image; the transition argument
     * is not read.
     */
    @Override
    public void ᾧ(@NonNull Bitmap resource, @Nullable u3897_2<? super Bitmap>
            transition) {
        activity.giftNumberXImage.setImageBitmap(resource);
    }
}
