/*
 * Deletes the "income" and "callchat" folders under the app's files dir and emits whether both
 * deletions succeeded.
 */
package app.settings.mvp;

import com.sun.common.core.App;
import com.sun.common.ui.act.mvp.me.settings.UISettings;

import java.io.File;

import app.util.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ClearChatCacheTask implements ObservableOnSubscribe<Boolean> {

    public final UISettings settings;

    public ClearChatCacheTask(UISettings settings) {
        this.settings = settings;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        // && short-circuits: if deleting "income" returns false, "callchat" is left untouched and
        // false is emitted.
        boolean clearResult = FileUtils.delete(new File(App.getInstance().getFilesDir(), "income"))
                && FileUtils.delete(new File(App.getInstance().getFilesDir(), "callchat"));

        emitter.onNext(clearResult);
    }

}
