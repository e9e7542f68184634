package app.startup.image;

import android.content.Context;

import androidx.annotation.NonNull;

import u411e.u350d.u1fa7.u3bd2_2;

public final class ImageLoader2 {
    @NonNull
    public static ImageManager with(@NonNull Context context) {
        return (ImageManager) u3bd2_2.㣶(context);
    }
}
