package app.startup.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import u411e.u350d.u1fa7.u3bd2_2;
import u411e.u350d.u1fa7.u37bf_2;
import u411e.u350d.u1fa7.u3b22.u31f1_2;
import u411e.u350d.u1fa7.u3bd2.u16d6_2;

public class ImageManager extends u37bf_2 {
    public ImageManager(@NonNull u3bd2_2 glide, @NonNull u16d6_2 lifecycle, @NonNull u411e.u350d.u1fa7.u3bd2.u37bf_2 requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> ImageRequestBuilder<ResourceType> 㢗(@NonNull Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(this.㻐, this, resourceClass, this.context);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Bitmap> ᩉ() {
        return (ImageRequestBuilder) super.ᩉ();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> ޜ() {
        return (ImageRequestBuilder) super.ޜ();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadAny(@Nullable Object obj) {
        return (ImageRequestBuilder) super.㣶(obj);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> load(@Nullable String str) {
        return (ImageRequestBuilder) super.load(str);
    }

    @Override
    public void 㢗(@NonNull u31f1_2 options) {
        if (options instanceof ImageRequestOptions) {
            super.㢗(options);
        } else {
            super.㢗(new ImageRequestOptions().ᾧ(options));
        }
    }
}
