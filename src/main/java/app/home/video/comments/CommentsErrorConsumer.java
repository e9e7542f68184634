package app.home.video.comments;

import app.api.ApiErrorConsumer;
import com.tools.log.Logger;

/**
 * Error handler for a comment-posting request: it logs the code and message, then tells the
 * presenter's view that the comments failed.
 */
public class CommentsErrorConsumer extends ApiErrorConsumer {
    public final CommentsPresenterImpl presenter;

    public CommentsErrorConsumer(CommentsPresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.e("code = " + code + ", msg = " + msg);
        presenter.getView().onCommentsError();
    }
}
