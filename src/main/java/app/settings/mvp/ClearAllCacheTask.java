/*
 * Clears on-disk caches and removes the push instance ID as an Observable source for the settings
 * screen. It emits a single true whether or not any step failed.
 */
package app.settings.mvp;

import android.os.Environment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.common.ui.act.mvp.me.settings.UISettings;

import java.io.File;

import app.gift.mvp.GiftFileUtils;
import app.util.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ClearAllCacheTask implements ObservableOnSubscribe<Boolean> {

    public final UISettings settings;

    public ClearAllCacheTask(UISettings settings) {
        this.settings = settings;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {

        try {
            // The external image cache, the gift files and the audio cache under the screen's
            // cache dir are deleted in that order; an exception in one step skips the remaining
            // steps.
            FileUtils.delete(new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/imgCache"));
            FileUtils.delete(new File(GiftFileUtils.GIFT_DIR));
            FileUtils.delete(new File(settings.getCacheDir()
                    .getAbsolutePath() + File.separator + "audioCache"));
            // Auto-init is switched off before the ID is deleted, so the messaging library does
            // not generate a new token on its own.
            FirebaseMessaging.getInstance().setAutoInitEnabled(false);
            FirebaseInstanceId.getInstance().deleteInstanceId();
            // Wait until the push token has been removed
            while (true) {
                // Polls every 200 ms with no time limit, blocking the subscribing thread until
                // getToken returns null.
                if (FirebaseInstanceId.getInstance().getToken() != null) {
                    Thread.sleep(200);
                } else {
                    break;
                }
            }
        } catch (Throwable e) {

        }
        // Sits after the try block, so an exception above, including an interrupted sleep, still
        // yields true. No onComplete is sent.
        emitter.onNext(true);
    }
}
