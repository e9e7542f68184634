/*
 * Success consumer that hands each official-message response to the presenter together with the
 * refresh flag fixed when the request was made.
 */
package app.chat.forwarders;

import com.sun.common.model.OfficialResponse;

import io.reactivex.functions.Consumer;

public class OfficialResponseConsumer implements Consumer<OfficialResponse> {

    public final OfficialPresenter presenter;
    /**
     * Fixed for each request, so if several loads overlap, each response still carries the flag of
     * the load that issued it.
     */
    public final boolean refresh;

    public OfficialResponseConsumer(OfficialPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }


    @Override
    public void accept(OfficialResponse response) {
        presenter.handleResponse(refresh, response);
    }
}
