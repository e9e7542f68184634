// Stand-in for youth Banner 1.4 (com.youth.banner): small working replacement, called members only.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Makes and fills the image view of each banner slide. */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
