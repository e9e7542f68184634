/*
 * Receives the Account Kit account lookup started by PhoneLoginHandler.handleResult and reports it
 * through that handler's callback. On success it builds a phone LoginInfo of type 3 holding the
 * account's phone number and the token from the login result; on error it reports the login_failed
 * string.
 */
package app.login;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.sun.common.model.LoginInfo;

import in.videocall.hara.R;

public class LoginAccountCallback implements AccountKitCallback<Account> {

    public final PhoneLoginHandler handler;
    public final AccountKitLoginResult loginResult;

    public LoginAccountCallback(PhoneLoginHandler handler, AccountKitLoginResult loginResult) {
        this.handler = handler;
        this.loginResult = loginResult;
    }

    @Override
    public void onSuccess(Account account) {
        PhoneNumber phoneNumber = account.getPhoneNumber();
        // With no phone number no callback fires, so the caller gets neither success nor error.
        if (phoneNumber != null) {
            String phoneNumberString = phoneNumber.toString();
            LoginInfo info = new LoginInfo();
            info.type = 3;
            // The token is copied only when the login result carries one; otherwise it stays
            // unset.
            if (loginResult.getAccessToken() != null) {
                info.token = loginResult.getAccessToken().getToken();
            }
            info.phoneNumber = phoneNumberString;
            PhoneLoginHandler.getCallback(handler).onLoginSuccess(info);
        }
    }

    @Override
    public void onError(AccountKitError error) {
        // Every Account Kit error maps to the same login_failed message, and the error itself is
        // not passed on.
        PhoneLoginHandler.getCallback(handler).onLoginError(handler, handler.context.getString(R.string.login_failed));
    }
}
