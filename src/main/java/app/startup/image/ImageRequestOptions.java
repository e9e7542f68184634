/*
 * Glide request options redeclared to return ImageRequestOptions, so chained option calls keep
 * this type. ImageManager.setRequestOptions wraps its options in this class. Each override calls
 * RequestOptions and casts the result. The cast holds because Glide returns this object or, once
 * autoClone is set, a clone of it, and clone keeps the runtime class. lock instead returns this
 * directly. The class is final and adds no fields.
 */
package app.startup.image;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;

public final class ImageRequestOptions extends RequestOptions implements Cloneable {
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions skipMemoryCache(boolean isCacheable) {
        // With true, the decoded result is kept out of the memory cache. Disk caching is set
        // separately.
        return (ImageRequestOptions) super.skipMemoryCache(isCacheable);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions override(int overrideWidth, int overrideHeight) {
        // Fixes the decode size in pixels. For example, override(300, 300) decodes for 300 by 300
        // regardless of the view's size.
        return (ImageRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions error(@DrawableRes int errorId) {
        // Drawable resource id shown when the load fails.
        return (ImageRequestOptions) super.error(errorId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float sizeMultiplier) {
        // Values outside 0 to 1 make Glide throw IllegalArgumentException. A multiplier of 0.25 on
        // a 400 by 400 target decodes at 100 by 100.
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions format(@NonNull DecodeFormat downsampleStrategy) {
        // Sets a preferred bitmap config. It is a preference, so the decoder may still choose
        // another config.
        return (ImageRequestOptions) super.format(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions apply(@NonNull BaseRequestOptions<?> customTarget) {
        // Copies only the options that were set in the argument, and those override the values
        // already here.
        return (ImageRequestOptions) super.apply(customTarget);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions downsample(@NonNull DownsampleStrategy priority) {
        // Decides how a large source is scaled down during decoding, before any transformation
        // runs.
        return (ImageRequestOptions) super.downsample(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ImageRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // Stores a typed value under the given option key. It is read by the decoders and encoders
        // that use that option.
        return (ImageRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Chooses which data goes to and comes from the disk cache.
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions placeholder(@DrawableRes int placeholderId) {
        // Drawable resource id shown while the load is in progress.
        return (ImageRequestOptions) super.placeholder(placeholderId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions centerCrop() {
        // Scales the image until it fills the target, then trims the overflow. A 400 by 200 image
        // into 100 by 100 scales by max(0.25, 0.5) = 0.5 to 200 by 100, then 50 pixels are cut
        // from each side.
        return (ImageRequestOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions circleCrop() {
        // Center-crops the image to a square, then masks it to a circle with transparent corners.
        // A 400 by 200 image into 100 by 100 becomes a circle 100 pixels wide.
        return (ImageRequestOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions priority(@NonNull Priority transformation) {
        return (ImageRequestOptions) super.priority(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalCenterCrop() {
        // Same crop as centerCrop, but resource types Glide cannot transform load unchanged
        // instead of failing.
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions disallowHardwareConfig() {
        // Keeps decoded bitmaps off the hardware config, so their pixels can be read and drawn on
        // a software canvas.
        return (ImageRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions useAnimationPool(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.useAnimationPool(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions fitCenter() {
        // Scales the whole image to fit inside the target. A 400 by 200 image into 100 by 100
        // scales by min(0.25, 0.5) = 0.25 to 100 by 50.
        return (ImageRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions centerInside() {
        // Works like fitCenter but never scales up. A 50 by 40 image in a 100 by 100 target stays
        // 50 by 40.
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    @NonNull
    public ImageRequestOptions autoClone() {
        // After this call, each modifying call works on a copy and returns it. Callers must
        // therefore use the returned value.
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    @NonNull
    public ImageRequestOptions lock() {
        // Once locked, any further change throws IllegalStateException, so new variants must start
        // from clone(). This returns the same object, not super's result.
        super.lock();
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions signature(@NonNull com.bumptech.glide.load.Key value) {
        return (ImageRequestOptions) super.signature(value);
    }

    @Override
    @CheckResult
    public ImageRequestOptions clone() {
        // Object.clone keeps the runtime class, so the cast holds. The copy is unlocked and can be
        // changed without affecting this instance.
        return (ImageRequestOptions) super.clone();
    }
}
