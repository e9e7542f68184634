/*
 * Receives the file produced by a caching request and, when notify is set, records the file's
 * absolute path under the preference key if it exists, or null if it does not.
 */
package app.main.presenter;

import com.sun.common.ui.act.mvp.main.UIMain;

import java.io.File;

import app.util.PrefsUtils;

import io.reactivex.functions.Consumer;

public class CacheFileConsumer implements Consumer<File> {
    public final UIMain uiMain;
    public final boolean notify;
    public final String key;

    public CacheFileConsumer(UIMain uiMain, boolean notify, String key) {
        this.uiMain = uiMain;
        this.notify = notify;
        this.key = key;
    }

    @Override
    public void accept(File file) {
        // With notify false the preference is left untouched, whatever the file.
        if (notify) {
            if (file.exists()) {
                //cache
                PrefsUtils.putString2(key, file.getAbsolutePath());
            } else {
                //cache failed
                PrefsUtils.putString2(key, null);
            }
        }
    }
}
