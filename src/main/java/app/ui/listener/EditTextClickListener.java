/*
 * Stateless listener showing the fixed toast "editText"; the single INSTANCE can serve any number
 * of views.
 */
package app.ui.listener;

import android.view.View;

import app.util.ToastUtils;

public final class EditTextClickListener implements View.OnClickListener {
  public static final EditTextClickListener INSTANCE = new EditTextClickListener();

  @Override
  public final void onClick(View view) {
    ToastUtils.showToast("editText");
  }
}
