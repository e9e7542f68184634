// Stand-in for Account Kit's phone login screen (host SDK not rebuilt): answers with the phone number the run names, or cancels.
package com.facebook.accountkit.ui;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;

/**
 * The number comes from the starting intent's extra "signin.phone", else the system property
 * signin.phone, in the form "+CC-NUMBER[,token]" (or "+CC NUMBER"); the token defaults to the
 * digits. No number, or "cancel", cancels. The result goes back under "account_kit_log_in_result".
 * Declare it in the manifest.
 */
public class AccountKitActivity extends AccountKitActivityBase {
    public static final String RESULT_KEY = "account_kit_log_in_result";

    public enum ResponseType {
        CODE, TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        AccountKitConfiguration config = getIntent().getParcelableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        if (config == null || config.getLoginType() != LoginType.PHONE) {
            data.putExtra(RESULT_KEY, new AccountKitLoginResult(null,
                    new AccountKitError(AccountKitError.Type.ARGUMENT_ERROR, "phone login configuration missing"), false));
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        String spec = getIntent().getStringExtra("signin.phone");
        if (spec == null) {
            spec = System.getProperty("signin.phone");
        }
        String[] parts = spec == null ? new String[0] : spec.split(",", -1);
        String number = parts.length == 0 ? "" : parts[0].trim();
        if (!number.matches("\\+?\\d{1,4}[- ]?\\d{4,14}")) {
            data.putExtra(RESULT_KEY, new AccountKitLoginResult(null, null, true));
            setResult(RESULT_CANCELED, data);
            finish();
            return;
        }
        String country;
        String national;
        String[] split = number.replace("+", "").split("[- ]");
        if (split.length == 2) {
            country = split[0];
            national = split[1];
        } else {
            country = "";
            national = split[0];
        }
        String id = country + national;
        String token = parts.length > 1 && !parts[1].trim().isEmpty() ? parts[1].trim() : id;
        AccessToken accessToken = new AccessToken(token, id);
        AccountKit.onLoggedIn(accessToken, new Account(id, new PhoneNumber(country, national), null));
        data.putExtra(RESULT_KEY, new AccountKitLoginResult(
                config.getResponseType() == ResponseType.TOKEN ? accessToken : null, null, false));
        setResult(RESULT_OK, data);
        finish();
    }
}
