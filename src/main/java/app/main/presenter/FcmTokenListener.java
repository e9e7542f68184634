/*
 * On a successful push-token fetch, stores the new token in the user manager, then uploads it
 * through the main presenter together with an account name, and finally logs an analytics event.
 */
package app.main.presenter;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;
import com.sun.common.ui.act.mvp.main.UIMain;

import app.client.core.account.manager.UserManager;
import app.analytics.Analytics;

public class FcmTokenListener implements OnSuccessListener<InstanceIdResult> {
    public final UIMain uiMain;

    public FcmTokenListener(UIMain uiMain) {
        this.uiMain = uiMain;
    }

    @Override
    public void onSuccess(InstanceIdResult instanceIdResult) {
        String newToken = instanceIdResult.getToken();
        UserManager.getManager().setPushToken(newToken);
        // Stays empty unless the user is logged in and the device lists at least one account. In
        // that case the first account's name is used. Any exception while reading accounts is
        // printed and ignored, so the upload still happens with the empty string.
        String email = "";
        if (UserManager.getManager().isLoggedIn()) {
            try {
                AccountManager accountManager = AccountManager.get(uiMain);
                Account[] accounts = accountManager.getAccounts();
                if (accounts.length > 0) {
                    email = accounts[0].name;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UIMain.getPresenter(uiMain).uploadPushToken(newToken, email);
        Analytics.getInstance().onEvent("get_fcm_token_success");
    }
}
