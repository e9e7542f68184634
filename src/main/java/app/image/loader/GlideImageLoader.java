/*
 * Converts an ImageRequest into Glide RequestOptions and starts the load through the imported
 * ImageLoader2.with entry point. load builds the options first, takes the source from resolveUrl,
 * then sends the image to one destination: the bitmap target, the drawable target, or the
 * ImageView with the request's listener.
 */
package app.image.loader;

import android.content.Context;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.startup.image.ImageLoader2;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideImageLoader implements app.image.loader.ImageLoader2 {
    @Override
    public void load(Context context, ImageRequest request) {
        RequestOptions opts = buildOptions(request);
        Object url = resolveUrl(request);

        // asBitmap is checked before asDrawable, so a request with both set loads as a bitmap; the
        // listener from getTransition is attached only when neither flag is set.
        if (request.isAsBitmap()) {
            ImageLoader2.with(context).asBitmap().load(url).apply(opts).into(request.getTarget());
        } else if (request.isAsDrawable()) {
            ImageLoader2.with(context).asDrawable().load(url).apply(opts).into(request.getDrawableTarget());
        } else {
            ImageLoader2.with(context)
                    .load(url)
                    .apply(opts)
                    .listener(request.getTransition())
                    .into(request.getImageView());
        }
    }

    /**
     * Returns the stored url as an Object without conversion, so whatever type the caller gave
     * reaches load unchanged.
     */
    public final Object resolveUrl(ImageRequest req) {
        return req.getUrl();
    }

    /**
     * Options are applied in a fixed order: circle crop, center crop, fit center, blur, rounded
     * corners. In Glide each of these sets the transformation anew, so when several flags are set
     * the last one applied takes effect.
     */
    public final RequestOptions buildOptions(ImageRequest req) {
        RequestOptions opts = new RequestOptions()
                .placeholder(req.getPlaceholder())
                .error(req.getErrorRes());
        if (req.isCircleCrop()) opts = opts.circleCrop();
        if (req.isCenterCrop()) opts = opts.centerCrop();
        if (req.isFitCenter()) opts = opts.fitCenter();
        // The size is overridden only when both sizes are nonzero; for example width 200 with
        // height 0 skips it and leaves sizing to Glide.
        if (req.getHeight() != 0 && req.getWidth() != 0) {
            opts = opts.override(req.getWidth(), req.getHeight());
        }
        if (req.isBlur()) {
            // A radius of 0 uses BlurTransformation's no-argument defaults; a nonzero radius is
            // passed together with the request's sampling.
            if (req.getRadius() == 0) {
                opts = opts.transform(new BlurTransformation());
            } else {
                opts = opts.transform(new BlurTransformation(req.getRadius(), req.getSampling()));
            }
        }
        if (req.isRoundedCorners()) {
            // CenterCrop runs before the rounded corners so the corners are cut on the cropped
            // image; the 0 is the corner margin.
            opts = opts.transform(new MultiTransformation(
                    new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    new RoundedCornersTransformation(
                            req.getCornerRadius(),
                            0
                    )));
        }

        // 缓存策略
        DiskCacheStrategy strat = DiskCacheStrategy.RESOURCE;
        // Codes 1 to 5 pick NONE, RESOURCE, ALL, DATA and AUTOMATIC; 0 or any unmatched code keeps
        // the RESOURCE default set above.
        switch (req.getDiskCacheStrategy()) {
            case 1:
                strat = DiskCacheStrategy.NONE;
                break;
            case 2:
                strat = DiskCacheStrategy.RESOURCE;
                break;
            case 3:
                strat = DiskCacheStrategy.ALL;
                break;
            case 4:
                strat = DiskCacheStrategy.DATA;
                break;
            case 5:
                strat = DiskCacheStrategy.AUTOMATIC;
                break;
        }
        opts = opts.diskCacheStrategy(strat)
                .skipMemoryCache(req.isSkipMemoryCache());

        return opts;
    }

}
