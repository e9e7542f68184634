/*
 * Passes each API error's code and message unchanged to onError on the view of the given
 * CallsRecordPresenter.
 */
package app.chat.forwarders;

import app.api.ApiErrorConsumer;

public class ChatErrorForwarder extends ApiErrorConsumer {
  public final CallsRecordPresenter presenter;

  public ChatErrorForwarder(CallsRecordPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onError(int code, String message) {
    presenter.getView().onError(code, message);
  }
}
