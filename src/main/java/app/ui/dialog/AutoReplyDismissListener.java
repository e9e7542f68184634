/*
 * When a dialog is dismissed, shows the auto-reply dialog only for a female user, only if the
 * auto-reply flag is still false, and only if the date stored under is_show_record equals today's
 * formatted date; the flag is set before showing, so later dismissals skip it.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.client.core.account.manager.UserManager;
import app.util.DateFormatter;
import app.util.PrefsUtils;

public final class AutoReplyDismissListener implements DialogInterface.OnDismissListener {
    public final Context context;

    public AutoReplyDismissListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        long currentTime = System.currentTimeMillis();
        // The millisecond clock is divided by 1000, so formatDate receives seconds.
        String currentDay = DateFormatter.formatDate(currentTime / 1000);
        if (UserManager.getManager().isFemale()
                && !PrefsUtils.getBoolean("is_show_auto_reply_dialog", false)
                && TextUtils.equals(currentDay, PrefsUtils.getString2("is_show_record", null))) {
            PrefsUtils.putBoolean("is_show_auto_reply_dialog", true);
            DialogHelper.showAutoReplyDialog(context);
        }
    }
}
