package app.home.video.comments;

import app.mvp.base.BaseView;

/**
 * View callbacks for a comment submission succeeding or failing.
 */
public interface CommentsView extends BaseView<CommentsPresenter> {
    void onCommentsLoaded();
    void onCommentsError();
}
