package app.video.proxy;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import u411e.u350d.u1fa7.u3b22.u1fa7.u31f1_2;
import u411e.u350d.u1fa7.u3b22.u3897.u3897_2;

/**
 * Image target that shows the loaded bitmap in imageView.
 */
public class ProxyImageTarget extends u31f1_2<Bitmap> {
    public final BaseVideoChatActivity activity;
    public final ImageView imageView;

    public ProxyImageTarget(BaseVideoChatActivity activity, ImageView imageView){
        this.activity = activity;
        this.imageView = imageView;
    }
    @Override
    public void ᾧ(@NonNull Bitmap resource, @Nullable u3897_2<? super Bitmap> transition) {
        imageView.setImageBitmap(resource);
    }
}
