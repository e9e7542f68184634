/*
 * Shared click listener that shows a fixed "bottomView" toast on every click, whichever view was
 * clicked.
 */
package app.ui.listener;

import android.view.View;

import app.util.ToastUtils;

public final class BottomViewClickListener implements View.OnClickListener {
    public static final BottomViewClickListener INSTANCE = new BottomViewClickListener();

    @Override
    public final void onClick(View it) {
        ToastUtils.showToast("bottomView");
    }
}
