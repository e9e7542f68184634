/*
 * Wraps an activity's base context so that audio service lookups go through the application
 * context, while every other system service comes from the wrapped context.
 */
package app.ui.base;

import android.content.Context;
import android.content.ContextWrapper;

public class AudioContextWrapper extends ContextWrapper {
  private final BaseActivity activity;

  public AudioContextWrapper(BaseActivity activity, Context base) {
    super(base);
    this.activity = activity;
  }

  // 音频服务改用应用级 Context 获取
  @Override public Object getSystemService(String name) {
    if (Context.AUDIO_SERVICE.equals(name))
      return getApplicationContext().getSystemService(name);
    return super.getSystemService(name);
  }
}
