/*
 * Glide target that puts a loaded bitmap straight into one ImageView; nothing else is done with
 * the result.
 */
package app.chat.listeners;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

public class ImageLoadTarget extends SimpleTarget<Bitmap> {
    private final UIChat chat;
    private final ImageView imageView;

    public ImageLoadTarget(UIChat chat, ImageView imageView) {
        this.chat = chat;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Only success is handled; a failed load leaves the ImageView unchanged.
        imageView.setImageBitmap(resource);
    }
}
