/*
 * Rx consumer that passes each loaded CustomIdResponse unchanged to the presenter's view through
 * onCustomIdLoaded and does nothing else with it.
 */
package app.ui.me.listener;

import com.sun.common.model.CustomIdResponse;
import com.sun.common.ui.act.mvp.me.MePresenter;

import io.reactivex.functions.Consumer;

public class CustomIdConsumer implements Consumer<CustomIdResponse> {
    public final MePresenter presenter;

    public CustomIdConsumer(MePresenter mePresenter) {
        this.presenter = mePresenter;
    }

    @Override
    public void accept(CustomIdResponse customIdResponse) {
        this.presenter.getView().onCustomIdLoaded(customIdResponse);
    }
}
