/*
 * Writes each API error message to the log through Logger.error, ignoring the numeric code and the
 * held consumer.
 */
package app.main.presenter;

import app.api.ApiErrorConsumer;
import com.tools.log.Logger;

public class ErrorLogCallback extends ApiErrorConsumer {

    public final GiftSystemConsumer consumer;

    public ErrorLogCallback(GiftSystemConsumer consumer) {
        super();
        this.consumer = consumer;
    }

    @Override
    public void onError(int code, String error) {
        Logger.error(error);
    }
}
