/*
 * Click handler for the auto-reply submit button: it records an auto_reply_submit analytics event
 * first, then asks the screen to submit, so every tap is counted.
 */
package app.autoreply.presenter;

import android.view.View;

import com.sun.common.ui.act.mvp.me.reply.UIAutoReply;

import app.analytics.Analytics;

public final class AutoReplySubmitListener implements View.OnClickListener {

    public AutoReplySubmitListener(UIAutoReply uiAutoReply) {
        reply = uiAutoReply;
    }

    @Override
    public final void onClick(View view) {
        Analytics.getInstance().onEvent("auto_reply_submit");
        reply.submit();
    }

    public final UIAutoReply reply;
}
