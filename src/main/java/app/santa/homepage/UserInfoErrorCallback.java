/*
 * Error handler for the homepage user-info request: marks the request finished on the view, then
 * forwards the error code and message.
 */
package app.santa.homepage;

import app.api.ApiErrorConsumer;

public class UserInfoErrorCallback extends ApiErrorConsumer {

    public final HomepagePresenterImpl presenter;

    public UserInfoErrorCallback(HomepagePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errno, String errmsg) {
        //网络请求结束
        presenter.getView().onStart();
        presenter.getView().onError(errno, errmsg);
    }
}
