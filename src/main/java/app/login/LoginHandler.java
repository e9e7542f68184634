/*
 * Common contract for login providers: start with a callback, forward activity results and release
 * resources.
 */
package app.login;

import android.content.Intent;

public interface LoginHandler {

    void login(LoginCallback callback);

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
