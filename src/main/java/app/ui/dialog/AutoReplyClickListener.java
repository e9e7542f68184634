/*
 * Click handler for a dialog button. It logs an analytics event, opens the auto-reply screen from
 * the stored context, and then dismisses the dialog it was built with.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sun.common.ui.act.mvp.me.reply.UIAutoReply;

import app.aop.click.SingleClick;
import app.analytics.Analytics;

public final class AutoReplyClickListener implements View.OnClickListener {
    private final Context context;
    private final AlertDialog dialog;

    /**
     * 跳转到自动回复
     * */
    public AutoReplyClickListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        Analytics.getInstance().onEvent("dialog_click_goto_auto_reply");
        UIAutoReply.Companion.startActivity(context);
        // Dismissal comes last, so the dialog closes only after the screen start has been
        // requested.
        dialog.dismiss();
    }
}
