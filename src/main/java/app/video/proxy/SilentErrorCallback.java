/*
 * Error consumer that discards API failures; the code and message are neither logged nor shown.
 */
package app.video.proxy;

import app.api.ApiErrorConsumer;

public class SilentErrorCallback extends ApiErrorConsumer {

    public final VideoChatPresenter2 presenter;

    public SilentErrorCallback(VideoChatPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String msg) {
    }
}
