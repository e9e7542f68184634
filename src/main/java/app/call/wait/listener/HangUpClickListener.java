/*
 * Handles a tap on the waiting screen's refuse button: it records an analytics event, disables the
 * button and swaps its image, and reports call status using the pending chat message's cid and
 * aid. It then sets the user status to 1 and closes the waiting screen.
 */
package app.call.wait.listener;

import android.view.View;

import app.analytics.Analytics;
import app.client.core.account.manager.UserManager;

import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;

import in.videocall.hara.R;

public class HangUpClickListener implements View.OnClickListener {

    private final UICallingWait callingWait;

    public HangUpClickListener(UICallingWait callingWait) {
        this.callingWait = callingWait;
    }

    // Repeated clicks are throttled by the click aspect woven in at build time.
    @Override
    public void onClick(View v) {
        Analytics.getInstance().onEvent("chat_start_cancel_confirm_dialog_ok");
        // The button is disabled first so it takes no more clicks while the screen finishes.
        UICallingWait.getRefuseButton(callingWait).setEnabled(false);
        UICallingWait.getRefuseButton(callingWait).setImageResource(R.drawable.ci6ic_call_handup_enable);
        callingWait.showCallStatus(2, UICallingWait.getChatMsg(callingWait).cid, UICallingWait.getChatMsg(callingWait).aid, 1);
        UserManager.getManager().setUserStatus(1);
        callingWait.finish();
    }
}
