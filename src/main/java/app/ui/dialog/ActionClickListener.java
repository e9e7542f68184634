/*
 * Captures a fixed set of views, two flags, a context and a callback when constructed, and on
 * every click replays them, together with the clicked view, into DialogHelper.onVoiceCallChosen.
 * The class has no logic of its own. If that method's parameter list changes, the constructor, the
 * fields and the forwarding call must all change with it, because each passes the values in the
 * same order.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ActionClickListener implements View.OnClickListener {
  private final boolean enabled;
  private final ImageView iconView;
  private final ImageView badgeView;
  private final ImageView checkView;
  private final TextView titleView;
  private final Context context;
  private final TextView countView;
  private final boolean checked;
  private final ImageView avatarView;
  private final ImageView coinView;
  private final ImageView pointView;
  private final TextView nameView;
  private final TextView timeView;
  private final DialogHelper.CallTypeCallback handler;

  /**
   * Arguments are stored as given, with no null checks. The two boolean flags are copied by value
   * here, so every click sees the values they had at construction.
   */
  public ActionClickListener(boolean enabled, ImageView iconView, ImageView badgeView, ImageView checkView, TextView titleView, Context context, TextView countView, boolean checked, ImageView avatarView, ImageView coinView, ImageView pointView, TextView nameView, TextView timeView, DialogHelper.CallTypeCallback handler) {
    this.enabled = enabled;
    this.iconView = iconView;
    this.badgeView = badgeView;
    this.checkView = checkView;
    this.titleView = titleView;
    this.context = context;
    this.countView = countView;
    this.checked = checked;
    this.avatarView = avatarView;
    this.coinView = coinView;
    this.pointView = pointView;
    this.nameView = nameView;
    this.timeView = timeView;
    this.handler = handler;
  }

  @Override
  public final void onClick(View view) {
    // The clicked view goes last, after the captured state, so the callee can tell which view
    // fired.
    DialogHelper.onVoiceCallChosen(this.enabled, this.iconView, this.badgeView, this.checkView, this.titleView, this.context, this.countView, this.checked, this.avatarView, this.coinView, this.pointView, this.nameView, this.timeView, this.handler, view);
  }
}
