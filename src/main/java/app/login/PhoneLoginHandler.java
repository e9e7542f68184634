/*
 * Runs phone-number login through the Account Kit activity. login() stores the callback and starts
 * AccountKitActivity, configured for phone login with a token response, under request code 10001.
 * The host forwards the result to onActivityResult, which reports errors and cancellations or
 * hands a successful result to handleResult. handleResult fetches the current account
 * asynchronously, and LoginAccountCallback finishes the login through getCallback.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitActivityBase;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;

import app.analytics.Analytics;
import in.videocall.hara.R;

public class PhoneLoginHandler implements LoginHandler {

    public final String TAG = PhoneLoginHandler.class.getName();

    public Activity context;
    public LoginCallback callback;

    public PhoneLoginHandler(Activity context) {
        this.context = context;
    }

    /**
     * Static accessor that LoginAccountCallback uses to reach the stored callback.
     */
    public static LoginCallback getCallback(PhoneLoginHandler handler) {
        return handler.callback;
    }

    @Override
    public void login(LoginCallback callback) {
        this.callback = callback;

        Intent intent = new Intent(context, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.TOKEN);
        // TOKEN asks for an access token rather than an authorization code, and
        // LoginAccountCallback copies that token into LoginInfo.token.
        intent.putExtra(AccountKitActivityBase.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        context.startActivityForResult(intent, 10001);
    }

    /**
     * Holds no resources to release.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001) {
            // The cancel event is logged here from the result code, and below only when the result
            // code was not RESULT_CANCELED, so each cancellation is counted once.
            if (resultCode == Activity.RESULT_CANCELED) {
                Analytics.getInstance().onEvent("login_phone_cancel");
            }
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            // An error takes precedence over cancellation, and only a result with neither reaches
            // handleResult.
            if (loginResult.getError() != null) {
                callback.onLoginError(PhoneLoginHandler.this, context.getString(R.string.login_failed));
            } else if (loginResult.wasCancelled()) {
                callback.onLoginError(PhoneLoginHandler.this, context.getString(R.string.login_cancelled));
                if (resultCode != Activity.RESULT_CANCELED) {
                    Analytics.getInstance().onEvent("login_phone_cancel");
                }
            } else {
                handleResult(loginResult);
            }
        }
    }

    public final void handleResult(AccountKitLoginResult loginResult) {
        AccountKit.getCurrentAccount(new LoginAccountCallback(this, loginResult));
    }
}
