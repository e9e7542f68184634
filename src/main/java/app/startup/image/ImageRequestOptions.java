package app.startup.image;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import u411e.u350d.u1fa7.u1889_2;
import u411e.u350d.u1fa7.u3b22.u31f1_2;
import u411e.u350d.u1fa7.u411e.u16d6_2;
import u411e.u350d.u1fa7.u411e.u2171_2;
import u411e.u350d.u1fa7.u411e.u3897.u11fd;
import u411e.u350d.u1fa7.u411e.u411e.u1fa7.u3792_2;
import u411e.u350d.u1fa7.u411e.u3897_2;
import u411e.u350d.u1fa7.u3b22.u1fa7_2;

public final class ImageRequestOptions extends u31f1_2 implements Cloneable {
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions ᅪ(boolean isCacheable) {
        return (ImageRequestOptions) super.ᅪ(isCacheable);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions ⅱ(@NonNull Class<?> resourceClass) {
        return (ImageRequestOptions) super.ⅱ(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions 㝦(int overrideWidth, int overrideHeight) {
        return (ImageRequestOptions) super.㝦(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions error(@DrawableRes int errorId) {
        return (ImageRequestOptions) super.error(errorId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions 㞿(@FloatRange(from = 0.0d, to = 1.0d) float sizeMultiplier) {
        return (ImageRequestOptions) super.㞿(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions ᾧ(@NonNull u3897_2 downsampleStrategy) {
        return (ImageRequestOptions) super.ᾧ(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions ᾧ(@NonNull u1fa7_2<?> customTarget) {
        return (ImageRequestOptions) super.ᾧ(customTarget);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions ᾧ(@NonNull u3792_2 priority) {
        return (ImageRequestOptions) super.ᾧ(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ImageRequestOptions ᾧ(@NonNull u16d6_2<Y> option, @NonNull Y value) {
        return (ImageRequestOptions) super.ᾧ(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions ᾧ(@NonNull u11fd strategy) {
        return (ImageRequestOptions) super.ᾧ(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions ਗ(@DrawableRes int placeholderId) {
        return (ImageRequestOptions) super.ਗ(placeholderId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions ള() {
        return (ImageRequestOptions) super.ള();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions ਲ() {
        return (ImageRequestOptions) super.ਲ();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions ᾧ(@NonNull u1889_2 transformation) {
        return (ImageRequestOptions) super.ᾧ(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions ᾧ(@NonNull u2171_2<Bitmap> transformation) {
        return (ImageRequestOptions) super.ᾧ(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions ᮜ() {
        return (ImageRequestOptions) super.ᮜ();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions 㴔() {
        return (ImageRequestOptions) super.㴔();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions ᕐ(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.ᕐ(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions ᛨ() {
        return (ImageRequestOptions) super.ᛨ();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions 㽞() {
        return (ImageRequestOptions) super.㽞();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions 㗥() {
        return (ImageRequestOptions) super.㗥();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions 㠋() {
        return (ImageRequestOptions) super.㠋();
    }

    @Override
    @NonNull
    public ImageRequestOptions ඇ() {
        return (ImageRequestOptions) super.ඇ();
    }

    @Override
    @NonNull
    public ImageRequestOptions lock() {
        super.lock();
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions 㬢(@NonNull u411e.u350d.u1fa7.u411e.u31f1_2 value) {
        return (ImageRequestOptions) super.㬢(value);
    }

    @Override
    @CheckResult
    public ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }
}
