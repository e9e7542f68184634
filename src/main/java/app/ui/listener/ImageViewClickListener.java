/*
 * Shared click listener that shows the fixed "mIv" toast on each click, whichever view was
 * clicked.
 */
package app.ui.listener;

import android.view.View;

import app.util.ToastUtils;

public final class ImageViewClickListener implements View.OnClickListener {
    public static final ImageViewClickListener INSTANCE = new ImageViewClickListener();

    @Override
    public final void onClick(View it) {
        ToastUtils.showToast("mIv");
    }
}
