/*
 * Consumes API errors for MainPresenter without acting on them: onError leaves both the code and
 * the message unused.
 */
package app.main.presenter;

import com.sun.common.ui.act.mvp.main.MainPresenter;

import app.api.ApiErrorConsumer;

public class MainEmptyErrorCallback extends ApiErrorConsumer {

    public final MainPresenter presenter;

    public MainEmptyErrorCallback(MainPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String error) {

    }
}
