/*
 * A Glide request manager whose builders and options are the app's own subclasses, so call chains
 * keep the ImageRequestBuilder and ImageRequestOptions types. as() is where typed builders are
 * created. asBitmap, asDrawable and the load variants call the superclass and cast the result. The
 * cast holds because RequestManager builds those builders through the overridden as(). Options set
 * on the manager are converted to ImageRequestOptions, so they stay the subclass type when copied.
 */
package app.startup.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.manager.Lifecycle;

public class ImageManager extends RequestManager {
    public ImageManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull com.bumptech.glide.manager.RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Uses the glide and context fields inherited from RequestManager. Each builder for a
        // given resource class starts here.
        return new ImageRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder) super.asDrawable();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadAny(@Nullable Object obj) {
        // Gives load(Object) another name. It takes any model Glide has a loader for, such as a
        // Uri, File or resource id, and always yields a Drawable builder.
        return (ImageRequestBuilder) super.load(obj);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> load(@Nullable String str) {
        return (ImageRequestBuilder) super.load(str);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions options) {
        if (options instanceof ImageRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Plain RequestOptions are copied onto a fresh ImageRequestOptions with apply(). The
            // stored options are therefore always the subclass, and an ImageRequestOptions
            // instance is kept as it is.
            super.setRequestOptions(new ImageRequestOptions().apply(options));
        }
    }
}
