/*
 * Handles an API error for a caching request: when notify is set, it writes null under the given
 * preference key, so no earlier cached path stays recorded for that key.
 */
package app.main.presenter;

import com.sun.common.ui.act.mvp.main.UIMain;

import app.api.ApiErrorConsumer;
import app.util.PrefsUtils;

public class CacheErrorCallback extends ApiErrorConsumer {
    public final UIMain uiMain;
    public final boolean notify;
    public final String key;

    public CacheErrorCallback(UIMain uiMain, boolean notify, String key) {
        this.uiMain = uiMain;
        this.notify = notify;
        this.key = key;
    }

    @Override
    public void onError(int code, String text) {
        if (notify) {
            //cache failed
            PrefsUtils.putString2(key, null);
        }
    }
}
