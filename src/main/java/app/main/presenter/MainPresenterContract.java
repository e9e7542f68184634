/*
 * Lists what the main screen's presenter can do: update, unread and config checks, token and
 * profile loads, push token upload, and disposal.
 */
package app.main.presenter;

import io.reactivex.disposables.Disposable;

public interface MainPresenterContract {

    void checkUpdate();

    void getUnread();

    void fetchTokenInfo(String token);

    void loadConfig(String userId);

    void fetchMyInfo();

    void loadUserList();

    void uploadPushToken(String fcmToken, String topic);

    void onDestroy();

    void addDisposable(Disposable disposable);
}
