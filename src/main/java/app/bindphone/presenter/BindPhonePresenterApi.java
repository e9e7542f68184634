/*
 * Bind-phone presenter requests: bind a token and phone, load config.
 */
package app.bindphone.presenter;

public interface BindPhonePresenterApi {
    void bindPhone(String token, String phone);
    void loadConfig();
}
