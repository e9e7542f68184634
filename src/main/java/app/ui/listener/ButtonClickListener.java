/*
 * Stateless listener showing the fixed toast "btn"; the single INSTANCE can serve any number of
 * views.
 */
package app.ui.listener;

import android.view.View;

import app.util.ToastUtils;

public final class ButtonClickListener implements View.OnClickListener {
  public static final ButtonClickListener INSTANCE = new ButtonClickListener();

  @Override
  public final void onClick(View view) {
    ToastUtils.showToast("btn");
  }
}
