package app.main.presenter;

import u31f1.u3bd2.u3897.u3897_2;

/**
 * Requests the main screen makes of its presenter, plus onDestroy and a way to hand it
 * disposables.
 */
public interface MainPresenterContract {

    void checkUpdate();

    void getUnread();

    void fetchTokenInfo(String token);

    void loadConfig(String userId);

    void fetchMyInfo();

    void loadUserList();

    void uploadPushToken(String fcmToken, String topic);

    void onDestroy();

    void addDisposable(u3897_2 disposable);
}
