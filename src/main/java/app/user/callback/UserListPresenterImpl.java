/*
 * Fetches user list pages for a UserListView and hands the results back to it. Filtered loads use
 * the fans list, while area loads use the friends page. On refresh for a non-female user, the
 * recommend list is fetched first and stored on the view with showUserList, and only then is the
 * page requested. Successful friends pages go through deliverUsers, and each subscription is
 * registered with addDisposable.
 */
package app.user.callback;

import com.sun.common.model.UserListResponse;

import app.data.remote.impl.UserListApiImpl;
import app.mvp.base.BasePresenter;
import app.net.api.UserListApi;
import app.client.core.account.manager.UserManager;

public class UserListPresenterImpl extends BasePresenter<UserListView> implements PageStateListener {

    public UserListApi api = new UserListApiImpl();


    public UserListPresenterImpl(UserListView view) {
        super(view);
        getView().setPresenter(this);
    }

    public static void invokeFetchUsers(UserListPresenterImpl presenter, boolean refresh, int area, int page) {
        presenter.fetchUsers(refresh, area, page);
    }

    public static void invokeDeliverUsers(UserListPresenterImpl presenter, boolean refresh, UserListResponse response) {
        presenter.deliverUsers(refresh, response);
    }

    @Override
    public void onStateChangedRange(boolean refresh, int area, int page) {
        if (refresh) {
            getView().showItemCount(1);
        }
        if (!UserManager.getManager().isFemale()) {
            // on refresh, load the recommended users first and then the page itself
            if (refresh) {
                // The page request waits for the recommend response so the pinned users are stored
                // before showMoreUsers inserts them.
                addDisposable(api.getRecommendList(area, page).subscribe(response -> {
                    getView().showUserList(response);
                    fetchUsers(true, area, page);
                }, new LoadErrorCallback(this, area, page)));
                return;
            }
        }

        fetchUsers(refresh, area, page);

    }

    @Override
    public void onStateChanged(boolean refresh, int page) {
        if (refresh) {
            getView().showItemCount(1);
        }
        addDisposable(api.getFansList(page).subscribe(new UserListConsumer(this, refresh), new TabErrorCallback(this)));
    }

    public final void fetchUsers(boolean refresh, int area, int page) {
        addDisposable(api.getFriendsListPage(area, page).subscribe(response -> deliverUsers(refresh, response), new ShowErrorCallback(this)));
    }

    public final void deliverUsers(boolean refresh, UserListResponse response) {
        // Runs before showMoreUsers so the spinner and dialog stop even for a null response, which
        // showMoreUsers ignores.
        getView().hideLoading();
        getView().showMoreUsers(refresh, response);
    }
}
