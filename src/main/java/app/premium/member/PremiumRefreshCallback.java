/*
 * Responds to confirmation in a DialogHelper dialog by having UIPremiumMember run its pay-helper
 * setup again.
 */
package app.premium.member;

import app.ui.dialog.DialogHelper;
import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;

public class PremiumRefreshCallback implements DialogHelper.ConfirmCallback {

    public final UIPremiumMember member;

    public PremiumRefreshCallback(UIPremiumMember member) {
        this.member = member;
    }

    @Override
    public void onConfirm() {
        UIPremiumMember.invokeInitPayHelper(member);
    }
}
