package app.startup.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import u411e.u350d.u1fa7.u1889_2;
import u411e.u350d.u1fa7.u37bf_2;
import u411e.u350d.u1fa7.u411e.u16d6_2;
import u411e.u350d.u1fa7.u411e.u2171_2;
import u411e.u350d.u1fa7.u411e.u31f1_2;
import u411e.u350d.u1fa7.u411e.u3897.u11fd;
import u411e.u350d.u1fa7.u411e.u411e.u1fa7.u3792_2;
import u411e.u350d.u1fa7.u6c6_2;
import u411e.u350d.u1fa7.u3b22.u1fa7_2;
import u411e.u350d.u1fa7.u3b22.u3bd2_2;

public class ImageRequestBuilder<TranscodeType> extends u6c6_2<TranscodeType> implements Cloneable {
    public ImageRequestBuilder(@NonNull u411e.u350d.u1fa7.u3bd2_2 glide, @NonNull u37bf_2 requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> ᅪ(boolean isModelRequired) {
        return (ImageRequestBuilder) super.ᅪ(isModelRequired);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> ᮜ() {
        return (ImageRequestBuilder) super.ᮜ();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> ⅱ(@NonNull Class<?> transcodeClass) {
        return (ImageRequestBuilder) super.ⅱ(transcodeClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> ᕐ(boolean isTransitionRequired) {
        return (ImageRequestBuilder) super.ᕐ(isTransitionRequired);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> 㗥() {
        return (ImageRequestBuilder) super.㗥();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> 㽞() {
        return (ImageRequestBuilder) super.㽞();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> error(@DrawableRes int drawableRes) {
        return (ImageRequestBuilder) super.error(drawableRes);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> ਗ(@DrawableRes int drawableRes) {
        return (ImageRequestBuilder) super.ਗ(drawableRes);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> ᾧ(@Nullable u3bd2_2<TranscodeType> transcodeClass) {
        super.ᾧ(transcodeClass);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> 㣶(@Nullable Object model) {
        super.㣶(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable String str) {
        super.load(str);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> 㢗(@Nullable u3bd2_2<TranscodeType> other) {
        return (ImageRequestBuilder) super.㢗(other);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ImageRequestBuilder<TranscodeType> ᾧ(@NonNull u16d6_2<Y> option, @NonNull Y value) {
        return (ImageRequestBuilder) super.ᾧ(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> ᾧ(@NonNull u1889_2 transformation) {
        return (ImageRequestBuilder) super.ᾧ(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> ᾧ(@NonNull u2171_2<Bitmap> transformation) {
        return (ImageRequestBuilder) super.ᾧ(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> 㬢(@NonNull u31f1_2 value) {
        return (ImageRequestBuilder) super.㬢(value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> ᾧ(@NonNull u11fd strategy) {
        return (ImageRequestBuilder) super.ᾧ(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> ᾧ(@NonNull u1fa7_2<?> customTarget) {
        return (ImageRequestBuilder) super.ᾧ(customTarget);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> ᾧ(@NonNull u3792_2 priority) {
        return (ImageRequestBuilder) super.ᾧ(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> 㝦(int width, int height) {
        return (ImageRequestBuilder) super.㝦(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> 㞿(@FloatRange(from = 0.0d, to = 1.0d) float sizeMultiplier) {
        return (ImageRequestBuilder) super.㞿(sizeMultiplier);
    }

    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder) super.clone();
    }
}
