/*
 * Sends comment data through the user repository's postComment call. The result goes to
 * CommentsLoadConsumer on success or CommentsErrorConsumer on failure, and each of them notifies
 * the view. The constructor hands the presenter to the view so the view can call back into it.
 */
package app.home.video.comments;

import androidx.annotation.NonNull;

import com.sun.common.model.CommentsData;

import app.net.api.UserInfoApi;
import app.data.remote.impl.UserRepositoryImpl;
import app.mvp.base.BasePresenter;

public class CommentsPresenterImpl extends BasePresenter<CommentsView> implements CommentsPresenter {

    public UserInfoApi mApi = new UserRepositoryImpl();

    public CommentsPresenterImpl(@NonNull CommentsView view) {
        super(view);
        getView().setPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadComments(CommentsData commentsData) {
        addDisposable(mApi.postComment(commentsData)
                .subscribe(new CommentsLoadConsumer(this),new CommentsErrorConsumer(this)));
    }
}
