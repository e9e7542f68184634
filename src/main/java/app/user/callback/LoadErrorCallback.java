/*
 * Handles a failed user-list load by asking the presenter to fetch the same page again, passing
 * true as the first flag.
 */
package app.user.callback;

import app.api.ApiErrorConsumer;

public class LoadErrorCallback extends ApiErrorConsumer {
    public final UserListPresenterImpl presenter;
    public final int page;
    public final int pageSize;

    public LoadErrorCallback(UserListPresenterImpl presenter, int page, int pageSize) {
        this.presenter = presenter;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void onError(int errorType, String message) {
        // errorType and message are ignored; every error leads to the same re-fetch with the
        // stored page and pageSize.
        UserListPresenterImpl.invokeFetchUsers(presenter, true, page, pageSize);
    }
}
