/*
 * Loads a page of official messages, with a loading indicator shown while the request runs. A
 * successful result goes through OfficialResponseConsumer back into handleResponse, along with the
 * refresh flag captured for that request. Errors go through OfficialErrorCallback.
 */
package app.chat.forwarders;

import com.sun.common.model.OfficialResponse;

import app.net.api.ChatApi;
import app.data.remote.impl.ApiRepositoryImpl;
import app.mvp.base.BasePresenter;

public class OfficialPresenter extends BasePresenter<OfficialView> implements OfficialPresenterActions {

    public ChatApi api = new ApiRepositoryImpl();

    public OfficialPresenter(OfficialView view) {
        super(view);
        getView().setPresenter(this);
    }

    @Override
    public void loadOfficial(boolean refresh, int page) {
        // showLoading comes before the request; the success and error paths both call
        // hideLoading before updating the view.
        getView().showLoading();
        addDisposable(api
                .getOfficialMessages(page)
                .subscribe(
                        new OfficialResponseConsumer(this, refresh),
                        new OfficialErrorCallback(this)
                ));
    }

    /**
     * Called by OfficialResponseConsumer; refresh is the value given to the loadOfficial call that
     * issued this request.
     */
    public void handleResponse(boolean refresh, OfficialResponse response) {
        getView().hideLoading();
        getView().showOfficial(refresh, response);
    }
}
