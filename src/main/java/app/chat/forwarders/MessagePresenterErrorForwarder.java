/*
 * Forwards each API error's code and message unchanged to the MessagePresenter's view, which is
 * looked up again on every error.
 */
package app.chat.forwarders;

import com.sun.common.ui.act.mvp.msg.MessagePresenter;

import app.api.ApiErrorConsumer;

public class MessagePresenterErrorForwarder extends ApiErrorConsumer {
  public final MessagePresenter presenter;

  public MessagePresenterErrorForwarder(MessagePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onError(int code, String message) {
    presenter.getView().onError(code, message);
  }
}
