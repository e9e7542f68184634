/*
 * Connects a call-type picker to the home page. A chosen type is stored on the page. The
 * availability check either rejects an unset type, or builds an outgoing call message from the
 * page's user info and opens the calling-wait screen.
 */
package app.home.playback;

import app.analytics.Analytics;
import app.client.core.account.manager.UserManager;
import app.util.ToastUtils;
import app.ui.dialog.DialogHelper.CallTypeCallback;

import com.sun.common.model.VChatMsg;
import com.sun.common.ui.act.mvp.main.home.UIHomePage;
import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;

import in.videocall.hara.R;

public class HomeCallListener implements CallTypeCallback {
    public final UIHomePage homePage;

    public HomeCallListener(UIHomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onCallTypeChanged(int callType) {
        UIHomePage.setCallType(homePage, callType);
    }

    @Override
    public boolean isCallTypeAvailable() {
        // -1 marks that no call type is chosen; returning false after the toast means no call
        // starts.
        if (UIHomePage.getCallType(homePage) == -1) {
            ToastUtils.showToastResId(R.string.choose_call_type_tip);
            return false;
        }
        Analytics.getInstance().onEvent("chat_request_chat_start");
        VChatMsg vChatMsg = new VChatMsg();
        vChatMsg.isSelfCaller = true;
        vChatMsg.aid = UIHomePage.getAid(homePage);
        vChatMsg.type = UIHomePage.getCallType(homePage);
        vChatMsg.name = UIHomePage.getUserInfo(homePage).name;
        vChatMsg.gender = UIHomePage.getUserInfo(homePage).gender;
        // The timestamp is local time minus the user manager's stored timestamp value.
        vChatMsg.timestamp = System.currentTimeMillis() - UserManager.getManager().getTimestamp();
        UICallingWait.start4(homePage, vChatMsg, UIHomePage.getUserInfo(homePage).virtual_online == 1);
        return true;
    }
}
