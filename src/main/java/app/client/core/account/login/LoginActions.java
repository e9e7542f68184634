/*
 * Login operations a view drives: a typed login, forwarding activity results, and release on
 * destroy.
 */
package app.client.core.account.login;

import android.content.Intent;

import app.login.LoginHandler;

public interface LoginActions {

    void onDestroy();

    void login(int loginType, LoginHandler loginCallback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
