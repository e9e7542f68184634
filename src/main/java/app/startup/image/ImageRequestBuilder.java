/*
 * A Glide request builder that redeclares the common chained calls with ImageRequestBuilder as the
 * return type, so a chain started from ImageManager keeps this type to the end. Most overrides
 * call RequestBuilder and cast the result. The cast holds because Glide returns either this
 * builder or a clone of it, and clone keeps the runtime class. load and addListener return this
 * directly instead. The class adds no state of its own.
 */
package app.startup.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * ImageManager.as passes in its own Glide instance, the manager itself, the requested class
     * and its context.
     */
    public ImageRequestBuilder(@NonNull com.bumptech.glide.Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean isModelRequired) {
        // With true, the loaded resource is kept out of the memory cache. Disk caching is
        // controlled separately by diskCacheStrategy.
        return (ImageRequestBuilder) super.skipMemoryCache(isModelRequired);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        // Center crop is applied only to resource types Glide knows how to transform. Other types
        // load untransformed instead of failing.
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> decode(@NonNull Class<?> transcodeClass) {
        // Sets the class to decode into, which is separate from the TranscodeType this builder
        // delivers.
        return (ImageRequestBuilder) super.decode(transcodeClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean isTransitionRequired) {
        return (ImageRequestBuilder) super.useAnimationPool(isTransitionRequired);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> error(@DrawableRes int drawableRes) {
        // Takes a drawable resource id that is shown when the load fails.
        return (ImageRequestBuilder) super.error(drawableRes);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> placeholder(@DrawableRes int drawableRes) {
        // Takes a drawable resource id that is shown while the load is in progress.
        return (ImageRequestBuilder) super.placeholder(drawableRes);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> transcodeClass) {
        super.addListener(transcodeClass);
        // Returns this builder instead of the value from super. Listeners added here accumulate
        // next to any set earlier.
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
        super.load(model);
        // The model is set on this builder, and the chain continues on this same instance.
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable String str) {
        // String models such as URLs or file paths are resolved by the loaders registered with
        // Glide.
        super.load(str);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> other) {
        // Unlike addListener, this replaces every listener added before it. Passing null leaves
        // the request with no listeners.
        return (ImageRequestBuilder) super.listener(other);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ImageRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (ImageRequestBuilder) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> priority(@NonNull Priority transformation) {
        // Orders this request against others waiting to be processed.
        return (ImageRequestBuilder) super.priority(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> signature(@NonNull Key value) {
        // The key becomes part of the cache key, so changing it forces a fresh load for the same
        // model.
        return (ImageRequestBuilder) super.signature(value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Chooses what is written to and read from the disk cache. For example, NONE bypasses the
        // disk cache entirely.
        return (ImageRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> customTarget) {
        // Copies the options set in the argument onto this builder, and those values override the
        // builder's own.
        return (ImageRequestBuilder) super.apply(customTarget);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy priority) {
        // Decides how a large source is scaled down while decoding, before any transformation
        // runs.
        return (ImageRequestBuilder) super.downsample(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> override(int width, int height) {
        // Loads for a fixed pixel size instead of the target's size. For example, override(200,
        // 100) decodes for a 200 by 100 area even when the view is larger.
        return (ImageRequestBuilder) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float sizeMultiplier) {
        // Values outside 0 to 1 make Glide throw IllegalArgumentException. A multiplier of 0.5 on
        // a 400 by 300 target loads at 200 by 150.
        return (ImageRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the cast holds. The copy can be changed and
        // reused without affecting this builder.
        return (ImageRequestBuilder) super.clone();
    }
}
