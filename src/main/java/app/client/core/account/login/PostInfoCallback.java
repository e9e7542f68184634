/*
 * Error path of the server login post: logs a failure analytics event, then passes code and
 * message unchanged to the presenter's view.
 */
package app.client.core.account.login;

import app.api.ApiErrorConsumer;
import app.analytics.Analytics;

public class PostInfoCallback extends ApiErrorConsumer {
    private final LoginPresenter presenter;

    public PostInfoCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        Analytics.getInstance().onEvent("login_post_info_failed");
        presenter.getView().onError(code, message);
    }
}
