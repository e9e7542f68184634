/*
 * Stateless listener showing the fixed toast "btn1"; the single INSTANCE can serve any number of
 * views at once.
 */
package app.ui.listener;

import android.view.View;

import app.util.ToastUtils;

public final class ButtonOneClickListener implements View.OnClickListener{
    public static final ButtonOneClickListener INSTANCE = new ButtonOneClickListener();

    @Override
    public final void onClick(View view) {
        ToastUtils.showToast("btn1");
    }
}
