package app.image.loader;

import android.content.Context;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.startup.image.ImageLoader2;
import u411e.u350d.u1fa7.u3b22.u31f1_2;
import u411e.u350d.u1fa7.u411e.u10f6_2;
import u411e.u350d.u1fa7.u411e.u3897.u11fd;

public class GlideImageLoader implements app.image.loader.ImageLoader2 {
    @Override
    public void load(Context context, ImageRequest request) {
        u31f1_2 opts = buildOptions(request);
        Object url = resolveUrl(request);

        // asBitmap is checked first, so it wins when asDrawable is also set. Only the last branch
        // uses the ImageView and the transition.
        if (request.isAsBitmap()) {
            ImageLoader2.with(context).ᩉ().㣶(url).ᾧ(opts).ㇱ(request.getTarget());
        } else if (request.isAsDrawable()) {
            ImageLoader2.with(context).ޜ().㣶(url).ᾧ(opts).ㇱ(request.getDrawableTarget());
        } else {
            ImageLoader2.with(context)
                    .㣶_2(url)
                    .ᾧ(opts)
                    .㢗(request.getTransition())
                    .㔍(request.getImageView());
        }
    }

    public final Object resolveUrl(ImageRequest req) {
        return req.getUrl();
    }

    /**
     * The placeholder and error image are always set. Crop flags are checked one by one, so
     * nothing stops several from being added together.
     */
    public final u31f1_2 buildOptions(ImageRequest req) {
        u31f1_2 opts = new u31f1_2()
                .ਗ(req.getPlaceholder())
                .error(req.getErrorRes());
        if (req.isCircleCrop()) opts = opts.ਲ();
        if (req.isCenterCrop()) opts = opts.ള();
        if (req.isFitCenter()) opts = opts.ᛨ();
        // Both width and height must be nonzero. For example, 300 by 0 leaves the size unchanged.
        if (req.getHeight() != 0 && req.getWidth() != 0) {
            opts = opts.㝦(req.getWidth(), req.getHeight());
        }
        if (req.isBlur()) {
            // A radius of 0 uses BlurTransformation's own defaults. Any other radius is passed
            // along with sampling exactly as given.
            if (req.getRadius() == 0) {
                opts = opts.ᾧ(new BlurTransformation());
            } else {
                opts = opts.ᾧ(new BlurTransformation(req.getRadius(), req.getSampling()));
            }
        }
        if (req.isRoundedCorners()) {
            // The corner radius comes from the request, and the margin is fixed at 0.
            opts = opts.ᾧ(new u10f6_2(
                    new u411e.u350d.u1fa7.u411e.u411e.u1fa7.u10f6_2(),
                    new RoundedCornersTransformation(
                            req.getCornerRadius(),
                            0
                    )));
        }

        // 缓存策略
        u11fd strat = u11fd.RESOURCE;
        // Any code outside 1 to 5, including the default 0, keeps RESOURCE. Code 2 maps to
        // RESOURCE as well.
        switch (req.getDiskCacheStrategy()) {
            case 1:
                strat = u11fd.NONE;
                break;
            case 2:
                strat = u11fd.RESOURCE;
                break;
            case 3:
                strat = u11fd.ALL;
                break;
            case 4:
                strat = u11fd.DATA;
                break;
            case 5:
                strat = u11fd.AUTOMATIC;
                break;
        }
        opts = opts.ᾧ(strat)
                .ᅪ(req.isSkipMemoryCache());

        return opts;
    }

}
