// Stand-in for Account Kit's AccountKit (host SDK not rebuilt): the account of the current phone login, answered on the main thread.
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

public final class AccountKit {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static AccessToken currentToken;
    private static Account currentAccount;

    private AccountKit() {
    }

    /** Gives the account of the current login, or LOGIN_INVALIDATED when there is none. */
    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        Account account;
        synchronized (AccountKit.class) {
            account = currentAccount;
        }
        MAIN.post(() -> {
            if (account != null) {
                callback.onSuccess(account);
            } else {
                callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED, "No current access token"));
            }
        });
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentToken;
    }

    /** Recorded by the stand-in login screen when a phone login succeeds. */
    public static synchronized void onLoggedIn(AccessToken token, Account account) {
        currentToken = token;
        currentAccount = account;
    }

    public static synchronized void logOut() {
        currentToken = null;
        currentAccount = null;
    }
}
