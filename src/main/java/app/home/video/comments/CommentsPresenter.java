package app.home.video.comments;

import com.sun.common.model.CommentsData;

import io.reactivex.disposables.Disposable;

/**
 * Presenter contract for submitting comment data, tracking Rx subscriptions, and teardown.
 */
public interface CommentsPresenter {
    void onDestroy();

    void addDisposable(Disposable disposable);

    void loadComments(CommentsData commentsData);
}
