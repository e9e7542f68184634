package app.im.handler;

import com.app.sdk.im.message.base.ImMessage;

/**
 * Handles one decoded IM message; each handler checks the message class it is for.
 */
public interface ImMessageHandler {
    void handle(ImMessage message);
}
