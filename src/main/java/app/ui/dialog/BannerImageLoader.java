/*
 * Adapts the banner library's ImageLoader to the app's image loader: each banner path, whatever
 * its type, becomes an ImageRequest scaled with fitCenter and loaded into the given ImageView
 * through ImageLoaderHolder.
 */
package app.ui.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;

public final class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoaderHolder loader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.fitCenter();
        builder.url(path);
        builder.imageView(imageView);
        loader.load(context, builder.build());
    }
}
