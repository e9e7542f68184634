/*
 * Stateless listener showing the fixed toast "btn3"; the single INSTANCE can serve any number of
 * views.
 */
package app.ui.listener;

import android.view.View;

import app.util.ToastUtils;

public final class Button3ClickListener implements View.OnClickListener {
  public static final Button3ClickListener INSTANCE = new Button3ClickListener();

  @Override
  public final void onClick(View view) {
    ToastUtils.showToast("btn3");
  }
}
