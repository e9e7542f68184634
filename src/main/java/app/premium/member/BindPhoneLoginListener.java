/*
 * Handles the result of a login started from the premium member screen. On success it logs an
 * analytics event and asks the screen's presenter to bind the returned phone number using the
 * login token. On failure it only hides the screen's loading indicator.
 */
package app.premium.member;

import app.login.LoginCallback;
import app.login.LoginHandler;
import app.analytics.Analytics;

import com.sun.common.model.LoginInfo;
import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;

public class BindPhoneLoginListener implements LoginCallback {
    public final UIPremiumMember member;

    public BindPhoneLoginListener(UIPremiumMember member) {
        this.member = member;
    }

    @Override
    public void onLoginSuccess(LoginInfo info) {
        Analytics.getInstance().onEvent("vip_dialog_click_bind_phone");
        UIPremiumMember.getPresenter(member).bindPhone(info.token, info.phoneNumber);
    }

    @Override
    public void onLoginError(LoginHandler handler, String reason) {
        member.hideLoading();
    }
}
