/*
 * Returns Glide's request manager for a context, cast to ImageManager. A manager of any other type
 * throws ClassCastException.
 */
package app.startup.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class ImageLoader2 {
    @NonNull
    public static ImageManager with(@NonNull Context context) {
        return (ImageManager) Glide.with(context);
    }
}
