/*
 * RxJava consumer that passes each received UserInfoResponse straight to showUserInfo on the
 * presenter's view, with no filtering or transformation.
 */
package app.chat.listeners;

import com.sun.common.model.UserInfoResponse;
import com.sun.common.ui.act.mvp.msg.chat.ChatPresenter;

import io.reactivex.functions.Consumer;

public class UserInfoConsumer implements Consumer<UserInfoResponse> {
  public final ChatPresenter presenter;

  public UserInfoConsumer(ChatPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(UserInfoResponse bean) {
    presenter.getView().showUserInfo(bean);
  }
}
