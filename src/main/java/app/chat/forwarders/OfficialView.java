/*
 * View contract for official messages: it receives pages with a refresh flag and shows or hides a
 * loading indicator around each request.
 */
package app.chat.forwarders;

import com.sun.common.model.OfficialResponse;

import app.mvp.base.RequestCallback;

public interface OfficialView extends RequestCallback<OfficialPresenterActions> {
    void showOfficial(boolean refresh, OfficialResponse response);

    void showLoading();

    void hideLoading();
}
