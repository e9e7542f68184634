/*
 * On an API error, logs the code and message and then calls destroyPresenter, as
 * EvaluateConfigConsumer does on its success path.
 */
package app.video.proxy;

import com.tools.log.Logger;
import app.api.ApiErrorConsumer;

public class LoggingErrorCallback extends ApiErrorConsumer {

    public final VideoChatPresenter2 presenter;

    public LoggingErrorCallback(VideoChatPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.error("code = " + code + ", msg = " + msg);
        VideoChatPresenter2.destroyPresenter(presenter);
    }
}
