/*
 * Stateless listener showing the fixed toast "text"; the single INSTANCE can serve any number of
 * views.
 */
package app.ui.listener;

import android.view.View;

import app.util.ToastUtils;

public final class TextClickListener implements View.OnClickListener{
    public static final TextClickListener INSTANCE = new TextClickListener();

    @Override
    public final void onClick(View view) {
        ToastUtils.showToast("text");
    }
}
