/*
 * Click handler for a dialog button. It logs an analytics event, opens the premium member screen
 * from the stored context, and then dismisses the dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;

import app.aop.click.SingleClick;
import app.analytics.Analytics;

public final class GotoPremiumMemberListener implements View.OnClickListener {

    private final Context context;
    private final AlertDialog dialog;

    public GotoPremiumMemberListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        Analytics.getInstance().onEvent("dialog_click_goto_premium_member");
        // The fixed string "follow" is passed on every click, and nothing in this listener can
        // change it.
        UIPremiumMember.startActivity(context, "follow");
        dialog.dismiss();
    }
}
