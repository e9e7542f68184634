/*
 * Shared click listener that shows the fixed "btn2" toast on each click; the clicked view is
 * ignored.
 */
package app.ui.listener;

import android.view.View;

import app.util.ToastUtils;

public final class ButtonTwoClickListener implements View.OnClickListener {
    public static final ButtonTwoClickListener INSTANCE = new ButtonTwoClickListener();

    @Override
    public final void onClick(View it) {
        ToastUtils.showToast("btn2");
    }
}
