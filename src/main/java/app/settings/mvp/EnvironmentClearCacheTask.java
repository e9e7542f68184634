/*
 * Runs the same cleanup as ClearAllCacheTask: it deletes the image, gift and audio caches, clears
 * the push instance ID, waits for the token to disappear, then emits true regardless of failures.
 * The settings screen is reached through the owning EnvironmentSwitchListener.
 */
package app.settings.mvp;

import android.os.Environment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;

import app.gift.mvp.GiftFileUtils;
import app.util.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class EnvironmentClearCacheTask implements ObservableOnSubscribe<Boolean> {

    public final EnvironmentSwitchListener listener;

    public EnvironmentClearCacheTask(EnvironmentSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {

        try {
            FileUtils.delete(new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/imgCache"));
            FileUtils.delete(new File(GiftFileUtils.GIFT_DIR));
            // The cache dir is read from the settings activity held by the listener.
            FileUtils.delete(new File(listener.settings.getCacheDir()
                    .getAbsolutePath() + File.separator + "audioCache"));
            FirebaseMessaging.getInstance().setAutoInitEnabled(false);
            // Deleting the ID invalidates the current token, and auto-init was disabled on the
            // line above, so no new token is created on its own.
            FirebaseInstanceId.getInstance().deleteInstanceId();
            // Wait until the push token has been removed
            while (true) {
                // Loops at 200 ms intervals with no upper bound; while getToken keeps returning
                // non-null, nothing is emitted.
                if (FirebaseInstanceId.getInstance().getToken() != null) {
                    Thread.sleep(200);
                } else {
                    break;
                }
            }
        } catch (Throwable e) {

        }
        // Any Throwable above, including InterruptedException from the sleep, is swallowed, so the
        // subscriber (LogoutDoneConsumer) always receives true.
        emitter.onNext(true);
    }
}
