/*
 * Carries the options for one image load, filled through the nested Builder and read by
 * GlideImageLoader through its getters. Builder setters write public fields and return the builder
 * for chaining; build hands the builder to the ImageRequest constructor, which copies each value
 * once, partly through static Builder accessors and partly by reading fields directly. Later
 * builder changes do not reach a request already built, though the Target, ImageView and listener
 * objects are shared references. width and height are not copied and start at 0.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageRequest {
    /**
     * Copied from the Builder at construction; on the builder only border() sets borderWidth and
     * borderColor, and cornerType is set by assigning its public field.
     */
    public RoundedCornersTransformation.CornerType cornerType;
    public float borderWidth;
    public int borderColor;

    /**
     * Each setter overwrites the previous value, so calling placeholder twice keeps the second
     * resource, and each flag method can only turn its flag on.
     */
    public static class Builder {
        public RoundedCornersTransformation.CornerType cornerType;
        public float borderWidth;
        public int borderColor;
        /**
         * Kept as Object so any source type can be stored; GlideImageLoader passes it to load
         * unchanged.
         */
        public Object url;
        public ImageView imageView;

        public int duration;
        public int placeholder;
        public int errorRes;
        public boolean circleCrop = false;
        public boolean asBitmap = false;
        public boolean asDrawable = false;
        public boolean blur = false;
        /**
         * Set by assigning this public field directly; at 0 GlideImageLoader falls back to
         * BlurTransformation's default constructor and ignores sampling.
         */
        public int radius; //模糊度 大于0起作用
        public boolean centerCrop; //居中裁剪 默认false
        public boolean fitCenter;   //居中适应 默认false
        public boolean roundedCorners; //圆角 默认false
        public int cornerRadius; //圆角半径
        public boolean skipMemoryCache; //禁用内存缓存 默认false
        public int diskCacheStrategy;  //磁盘缓存 默认0
        /**
         * Used only when blur is on and radius is nonzero, as BlurTransformation's second
         * argument.
         */
        public int sampling; //图像处理精度
        /**
         * Each destination is read on one path only: target when asBitmap is set, drawableTarget
         * when asDrawable is set, transition when neither is.
         */
        public Target<Bitmap> target;
        public Target<Drawable> drawableTarget;
        public RequestListener<Drawable> transition;

        /**
         * These static accessors read a given builder's fields; the ImageRequest constructor uses
         * them to copy values across.
         */
        public static int getErrorRes(Builder builder) {
            return builder.errorRes;
        }

        public static RequestListener getTransition(Builder builder) {
            return builder.transition;
        }

        public static Target getDrawableTarget(Builder builder) {
            return builder.drawableTarget;
        }

        public static float getBorderWidth(Builder builder) {
            return builder.borderWidth;
        }

        public static int getBorderColor(Builder builder) {
            return builder.borderColor;
        }

        public static boolean isAsDrawable(Builder builder) {
            return builder.asDrawable;
        }

        public static Object getUrl2(Builder builder) {
            return builder.url;
        }

        public static int getDuration(Builder builder) {
            return builder.duration;
        }

        public static boolean isCircleCrop(Builder builder) {
            return builder.circleCrop;
        }

        public static int getSampling(Builder builder) {
            return builder.sampling;
        }

        public static int getDiskCacheStrategy(Builder builder) {
            return builder.diskCacheStrategy;
        }

        public static int getPlaceholder(Builder builder) {
            return builder.placeholder;
        }

        public static Target getTarget2(Builder builder) {
            return builder.target;
        }

        public static ImageView getImageView2(Builder builder) {
            return builder.imageView;
        }

        public static RoundedCornersTransformation.CornerType getCornerType(Builder builder) {
            return builder.cornerType;
        }

        public static boolean isBlur(Builder builder) {
            return builder.blur;
        }

        public static boolean isAsBitmap(Builder builder) {
            return builder.asBitmap;
        }

        public static boolean isSkipMemoryCache(Builder builder) {
            return builder.skipMemoryCache;
        }

        public Builder url(Object url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }


        public Builder circleCrop() {
            this.circleCrop = true;
            return this;
        }

        /**
         * Sets the flag and the radius together, so even a radius of 0 turns rounded corners on.
         */
        public Builder roundedCorners(int cornerRadius) {
            this.roundedCorners = true;
            this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * The bitmap path loads into getTarget() rather than the ImageView, so this needs target()
         * as well.
         */
        public Builder asBitmap() {
            this.asBitmap = true;
            return this;
        }

        /**
         * Only turns blur on; its strength comes from radius and sampling, which stay 0 unless
         * their fields are assigned.
         */
        public Builder blur() {
            this.blur = true;
            return this;
        }

        public Builder placeholder(int res) {
            this.placeholder = res;
            return this;
        }

        public Builder error(int res) {
            this.errorRes = res;
            return this;
        }

        public Builder target(Target<Bitmap> target) {
            this.target = target;
            return this;
        }

        /**
         * Values outside 1 to 5 behave like 0, because buildOptions' switch has no case for them
         * and keeps RESOURCE.
         */
        public Builder diskCacheStrategy(int strategy) {   //0:DiskCacheStrategy.RESOURCE,  1:DiskCacheStrategy.NONE 2:DiskCacheStrategy.RESOURCE 3:DiskCacheStrategy.ALL 4:DiskCacheStrategy.DATA 5:DiskCacheStrategy.AUTOMATIC
            this.diskCacheStrategy = strategy;
            return this;
        }

        public Builder skipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        /**
         * Sets only the flag; combined with circleCrop or fitCenter, buildOptions applies them in
         * order and the later transform wins.
         */
        public Builder centerCrop() {
            this.centerCrop = true;
            return this;
        }

        public Builder fitCenter() {
            this.fitCenter = true;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public ImageRequest build() {
            return new ImageRequest(this);
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Attached only on the ImageView path, so it has no effect on requests loaded as bitmap or
         * drawable.
         */
        public Builder transition(RequestListener<Drawable> requestListener) {
            this.transition = requestListener;
            return this;
        }

        /**
         * Also forces circleCrop on, even if circleCrop() was never called, and stores the width
         * and color beside it.
         */
        public Builder border(float width, int color) {
            this.circleCrop = true;
            this.borderWidth = width;
            this.borderColor = color;
            return this;
        }
    }

    public Object url;
    public ImageView imageView;
    public int placeholder;
    public int errorRes;
    public boolean circleCrop = false;
    public Target<Bitmap> target;
    public Target<Drawable> drawableTarget;
    public boolean asBitmap;
    public boolean asDrawable;
    public int duration;
    public int diskCacheStrategy;  //0:DiskCacheStrategy.RESOURCE,  1:DiskCacheStrategy.NONE 2:DiskCacheStrategy.RESOURCE 3:DiskCacheStrategy.ALL 4:DiskCacheStrategy.DATA 5:DiskCacheStrategy.AUTOMATIC
    public boolean skipMemoryCache = false;
    public boolean blur = false;
    public int radius;
    public int sampling;
    /**
     * Copies every builder value except width and height, which have no counterpart on the
     * builder; the builder itself is not kept.
     */
    public ImageRequest(Builder builder) {
        this.url = Builder.getUrl2(builder);
        this.imageView = Builder.getImageView2(builder);
        this.placeholder = Builder.getPlaceholder(builder);
        this.errorRes = Builder.getErrorRes(builder);
        this.circleCrop = Builder.isCircleCrop(builder);
        this.target = Builder.getTarget2(builder);
        this.drawableTarget = Builder.getDrawableTarget(builder);
        this.asBitmap = Builder.isAsBitmap(builder);
        this.asDrawable = Builder.isAsDrawable(builder);
        this.duration = Builder.getDuration(builder);
        this.diskCacheStrategy = Builder.getDiskCacheStrategy(builder);
        this.skipMemoryCache = Builder.isSkipMemoryCache(builder);
        this.blur = Builder.isBlur(builder);
        this.radius = builder.radius;
        this.centerCrop = builder.centerCrop;
        this.fitCenter = builder.fitCenter;
        this.roundedCorners = builder.roundedCorners;
        this.cornerRadius = builder.cornerRadius;
        this.sampling = Builder.getSampling(builder);
        // transition is final, so this is its only assignment and it cannot change after
        // construction.
        this.transition = Builder.getTransition(builder);
        this.cornerType = Builder.getCornerType(builder);
        this.borderWidth = Builder.getBorderWidth(builder);
        this.borderColor = Builder.getBorderColor(builder);
    }

    /**
     * These initializers run before the constructor body despite being declared after it, so the
     * builder values assigned there are the ones kept.
     */
    public boolean centerCrop = false; //居中裁剪 默认false
    public boolean fitCenter = false;   //居中适应 默认false
    public boolean roundedCorners; //圆角 默认false
    public int cornerRadius; //圆角半径


    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Stays 0 unless height is assigned after construction; buildOptions needs both height and
     * width nonzero, so 300 by 0 is ignored.
     */
    public int getHeight() {
        return height ;
    }

    public int height ;

    public ImageView getImageView() {
        return imageView;
    }

    public Target<Bitmap> getTarget() {
        return target;
    }

    public Object getUrl() {
        return url;
    }
    public int getRadius() {
        return radius;
    }

    public boolean isRoundedCorners() {
        return roundedCorners;
    }

    public int getWidth() {
        return width;
    }

    public int width;

    public int getPlaceholder() {
        return placeholder;
    }

    public RequestListener<Drawable> getTransition() {
        return transition;
    }

    public final RequestListener<Drawable> transition;

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isBlur() {
        return blur;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public int getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public Target<Drawable> getDrawableTarget() {
        return drawableTarget;
    }

    public boolean isFitCenter() {
        return fitCenter;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public int getSampling() {
        return sampling;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isAsDrawable() {
        return asDrawable;
    }
}
