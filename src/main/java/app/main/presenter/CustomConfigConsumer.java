/*
 * Forwards a custom configuration response from an RxJava stream to the main presenter's view
 * through showCustomConfig, without changing it.
 */
package app.main.presenter;

import com.sun.common.model.CustomeConfigResponse;
import com.sun.common.ui.act.mvp.main.MainPresenter;

import io.reactivex.functions.Consumer;

public class CustomConfigConsumer implements Consumer<CustomeConfigResponse> {
    public final MainPresenter presenter;

    public CustomConfigConsumer(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(CustomeConfigResponse response) throws Exception {
        presenter.getView().showCustomConfig(response);
    }
}
