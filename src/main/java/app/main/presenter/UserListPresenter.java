/*
 * Presenter for the user list. loadData fetches the match list through MatchApi, loadPage fetches
 * a numbered page of friends through UserListApi, and each subscription is added to the base
 * presenter's disposables. Results return through small consumer classes, which call into the view
 * or into onUsersLoaded.
 */
package app.main.presenter;

import androidx.annotation.NonNull;

import com.sun.common.model.UserListResponse;

import app.data.remote.impl.MatchApiImpl;
import app.data.remote.impl.UserListApiImpl;
import app.mvp.base.BasePresenter;
import app.net.api.MatchApi;
import app.net.api.UserListApi;

public class UserListPresenter extends BasePresenter<UserListView> implements UserListContract {
    public UserListApi mApi;
    public MatchApi userRepository;

    public UserListPresenter(@NonNull UserListView view) {
        super(view);
        // Registers itself with the view before the APIs are created, so the view holds this
        // presenter from construction onward.
        getView().setPresenter(this);
        mApi = new UserListApiImpl();
        userRepository = new MatchApiImpl();
    }

    public static void dispatchUsers(UserListPresenter presenter, boolean isRefresh, UserListResponse response) {
        presenter.onUsersLoaded(isRefresh, response);
    }

    @Override
    public void loadData() {
        addDisposable(userRepository.getMatchList().subscribe(new UserListConsumer(this), new ExploreToastErrorCallback(this)));
    }

    @Override
    public void loadPage(boolean isRefresh, int currentPage) {
        getView().showLoadingState(1);
        addDisposable(mApi.getFriendsList(currentPage).subscribe(new UserListPageConsumer(this, isRefresh), new ExplorePresenterErrorCallback(this)));
    }

    public final void onUsersLoaded(boolean isRefresh, UserListResponse response) {
        getView().onStart();
        getView().showUserPage(isRefresh, response);
    }
}
