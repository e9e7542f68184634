/*
 * Lazily created singleton that forwards each load call to a delegate loader, a GlideImageLoader
 * unless replaced.
 */
package app.image.loader;

import android.content.Context;

public class ImageLoaderHolder implements ImageLoader2 {
    public static volatile ImageLoaderHolder INSTANCE;
    /**
     * Public and non-final, so another ImageLoader2 can be swapped in; load reads it on every
     * call.
     */
    public ImageLoader2 delegate = new GlideImageLoader();

    public static ImageLoaderHolder getInstance() {
        // Double-checked locking: volatile makes the published holder visible fully built, and the
        // inner check stops two threads from each creating one.
        if (INSTANCE == null) {
            synchronized (ImageLoaderHolder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ImageLoaderHolder();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void load(Context context, ImageRequest request) {
        delegate.load(context, request);
    }
}
