/*
 * Acts as a Glide target for a Bitmap load. When Glide has the decoded image ready,
 * onResourceReady sets it directly on the ImageView given at construction. The target is built
 * together with the BaseVideoChatActivity it belongs to.
 */
package app.video.proxy;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ProxyImageTarget extends SimpleTarget<Bitmap> {
    public final BaseVideoChatActivity activity;
    public final ImageView imageView;

    public ProxyImageTarget(BaseVideoChatActivity activity, ImageView imageView){
        this.activity = activity;
        this.imageView = imageView;
    }
    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        imageView.setImageBitmap(resource);
    }
}
