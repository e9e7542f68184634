package app.home.video.comments;

import app.gift.bean.BaseBean;

import io.reactivex.functions.Consumer;

/**
 * Success consumer for a comment-posting request that ignores the response bean and tells the
 * presenter's view the comments loaded.
 */
public class CommentsLoadConsumer implements Consumer<BaseBean> {
    public final CommentsPresenterImpl presenter;

    public CommentsLoadConsumer(CommentsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseBean baseBean) {
        presenter.getView().onCommentsLoaded();
    }
}
