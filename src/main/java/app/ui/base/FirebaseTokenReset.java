/*
 * Runs as an RxJava source that turns off push auto-init, deletes the income file under the app
 * files directory and deletes the instance ID. It then polls every 200 ms until getToken returns
 * null. Any error ends the wait early, and true is always emitted so the subscriber goes on to
 * show the session dialog.
 */
package app.ui.base;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.common.core.App;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.util.FileUtils;

public class FirebaseTokenReset implements ObservableOnSubscribe<Boolean> {
    private final BaseActivity activity;

    public FirebaseTokenReset(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        try {
            FirebaseMessaging.getInstance().setAutoInitEnabled(false);
            FileUtils.delete(new File(App.getInstance().getFilesDir(), "income"));
            FirebaseInstanceId.getInstance().deleteInstanceId();
            // 等待旧的推送令牌被清除
            while (true) {
                if (FirebaseInstanceId.getInstance().getToken() != null) {
                    Thread.sleep(200);
                } else {
                    break;
                }
            }
        } catch (Throwable e) {

        }
        emitter.onNext(true);
    }
}
