/*
 * Receives the push reset result and, ignoring its value, shows the session error dialog on the
 * activity.
 */
package app.ui.base;

import io.reactivex.functions.Consumer;

public class SessionCallback implements Consumer<Boolean> {
  private final BaseActivity activity;

  public SessionCallback(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Boolean aBoolean) {
    BaseActivity.setPresenter2(activity);
  }
}
