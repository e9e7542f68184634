/*
 * Glide target that puts a loaded bitmap into the activity's gift-count image view. Only the
 * success callback is overridden, so a failed load leaves that view untouched.
 */
package app.video.proxy;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapLoadCallback extends SimpleTarget<Bitmap> {

    public final BaseVideoChatActivity activity;

    public BitmapLoadCallback(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap>
            transition) {
        activity.giftNumberXImage.setImageBitmap(resource);
    }
}
