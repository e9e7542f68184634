package app.main.presenter;

import com.sun.common.model.CustomeConfigResponse;
import com.sun.common.ui.act.mvp.main.MainPresenter;

import u31f1.u3bd2.u411e.u411e_2;

/**
 * Hands the custom config response straight to the presenter's view without checking or changing
 * it.
 */
public class CustomConfigConsumer implements u411e_2<CustomeConfigResponse> {
    public final MainPresenter presenter;

    public CustomConfigConsumer(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(CustomeConfigResponse response) throws Exception {
        presenter.getView().showCustomConfig(response);
    }
}
