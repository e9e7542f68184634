/*
 * Contract for starting the load described by an ImageRequest with a given Context.
 */
package app.image.loader;

import android.content.Context;

public interface ImageLoader2 {
    void load(Context context, ImageRequest request);
}
