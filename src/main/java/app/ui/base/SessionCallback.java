package app.ui.base;

import u31f1.u3bd2.u411e.u411e_2;

public class SessionCallback implements u411e_2<Boolean> {
  private final BaseActivity activity;

  public SessionCallback(BaseActivity activity) {
    this.activity = activity;
  }

  /**
   * Ignores the emitted value; any result shows the session dialog.
   */
  @Override
  public void accept(Boolean aBoolean) {
    BaseActivity.setPresenter2(activity);
  }
}
