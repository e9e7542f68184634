/*
 * Error handler for RxJava API subscriptions. It logs every throwable and reacts to some server
 * codes by updating preferences or posting EventBus events. It then passes a code and message to
 * the subclass's onError and reports to Crashlytics.
 */
package app.api;

import com.crashlytics.android.Crashlytics;
import com.sun.common.core.App;
import com.sun.common.http.exception.ResponseThrowable;

import org.greenrobot.eventbus.EventBus;

import com.tools.log.Logger;
import app.event.SessionErrorEvent;
import app.event.UpdateEvent;
import app.util.PrefsUtils;
import io.reactivex.functions.Consumer;

public abstract class ApiErrorConsumer implements Consumer<Throwable> {

    public abstract void onError(int errorCode, String msg);

    @Override
    public void accept(Throwable throwable) {
        Logger.logException(throwable);
        if (throwable instanceof ResponseThrowable) {
            ResponseThrowable exception = (ResponseThrowable) throwable;
            // Code 10005 is dropped silently: onError is not called and nothing is sent to
            // Crashlytics.
            if (exception.code == 10005) {
                return;
            } else if (exception.code == 81) {
                PrefsUtils.putBoolean(App.getInstance(), "isNewUser", false);
            } else if (exception.code == 103) {
                EventBus.getDefault().post(new SessionErrorEvent("SESSION_ERROR"));
            } else if (exception.code == 82) {
                EventBus.getDefault().post(new UpdateEvent());
            }
            onError(exception.code, exception.message);
        } else {
            // Errors that are not server responses are reported as code -1 with the throwable's
            // message, which may be null.
            onError(-1, throwable.getMessage());
            Logger.logException(throwable);
        }
        Crashlytics.logException(throwable);
    }
}
