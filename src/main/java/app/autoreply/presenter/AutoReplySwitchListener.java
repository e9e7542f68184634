/*
 * Reacts to the auto-reply switch. Turning it on only records an analytics event and calls
 * showSwitchState(false), without sending any request. Turning it off records an event and saves a
 * fresh bean with reply type 2, which both save handlers check.
 */
package app.autoreply.presenter;

import com.sun.common.model.AutoReplyBean;
import com.sun.common.ui.act.mvp.me.reply.UIAutoReply;

import vn.luongvo.widget.iosswitchview.SwitchView;

import app.analytics.Analytics;

public final class AutoReplySwitchListener implements SwitchView.OnCheckedChangeListener {

    public AutoReplySwitchListener(UIAutoReply uiAutoReply) {
        reply = uiAutoReply;
    }

    @Override
    public final void onCheckedChanged(SwitchView switchView, boolean isOpen) {
        if (isOpen) {
            Analytics.getInstance().onEvent("open_auto_reply");
            reply.showSwitchState(false);
        } else {
            Analytics.getInstance().onEvent("close_auto_reply");
            AutoReplyBean bean = new AutoReplyBean();
            bean.setReplyType(2);
            reply.getMPresenter().saveAutoReply(bean);
        }
    }

    public final UIAutoReply reply;
}
