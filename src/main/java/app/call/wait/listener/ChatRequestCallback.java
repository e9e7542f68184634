/*
 * Handles a failed call request by passing the error code, the message and the message type of the
 * request to the presenter's view. For error code 21, it also asks ChatManager to reconnect.
 */
package app.call.wait.listener;

import app.chat.ChatManager;
import app.api.ApiErrorConsumer;

public class ChatRequestCallback extends ApiErrorConsumer {
    public final VideoCallPresenter presenter;
    /**
     * The msgType of the request, kept so the error is shown for the same type.
     */
    public final int type;

    public ChatRequestCallback(VideoCallPresenter presenter, int msgType) {
        this.presenter = presenter;
        this.type = msgType;
    }

    @Override
    public void onError(int errCode, String errorMsg) {
        presenter.getView().showRequestError(errCode, errorMsg, type);
        if (errCode == 21) {
            ChatManager.getInstance().reconnect();
        }
    }
}
