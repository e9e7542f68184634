/*
 * On a successful evaluate-config response, posts a CommentEvent to the default EventBus. The
 * event carries the response together with the presenter's call message, user info and elapsed
 * seconds. destroyPresenter is called only after the post, so those values are read from the
 * presenter first.
 */
package app.video.proxy;

import com.sun.common.model.EvaluateConfigResponse;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;
import app.event.CommentEvent;

public class EvaluateConfigConsumer implements Consumer<EvaluateConfigResponse> {

    public final VideoChatPresenter2 presenter;

    public EvaluateConfigConsumer(VideoChatPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(EvaluateConfigResponse response) {
        EventBus.getDefault().post(new CommentEvent(VideoChatPresenter2.getCallMsg(presenter),
                response, VideoChatPresenter2.getUserInfo(presenter),
                presenter.getElapsedSeconds()));
        VideoChatPresenter2.destroyPresenter(presenter);
    }
}
