/*
 * On a successful send, copies the mid from the response into the outgoing SendTextBean and hands
 * that same bean to the view to show the result.
 */
package app.chat.listeners;

import com.sun.common.model.SendMsgResponse;
import com.sun.common.model.SendTextBean;
import com.sun.common.ui.act.mvp.msg.chat.ChatPresenter;

import io.reactivex.functions.Consumer;

public class SendMsgConsumer implements Consumer<SendMsgResponse> {
    private final ChatPresenter presenter;
    private final SendTextBean data;

    public SendMsgConsumer(ChatPresenter presenter, SendTextBean data) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public void accept(SendMsgResponse response) {
        data.mid = response.mid;
        presenter.getView().showSendTextResult(data);
    }
}
