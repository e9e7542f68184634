/*
 * API error consumer whose onError ignores every error: nothing is logged, shown or retried.
 */
package app.video.proxy;

import app.api.ApiErrorConsumer;

public class QuietErrorCallback extends ApiErrorConsumer {

    public final VideoChatPresenter2 presenter;

    public QuietErrorCallback(VideoChatPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String msg) {
    }
}
