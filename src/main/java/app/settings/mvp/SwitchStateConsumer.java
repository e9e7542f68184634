/*
 * Confirms a successful switch update without inspecting the server's BaseBean, showing the view
 * the state captured when the request was made.
 */
package app.settings.mvp;

import app.gift.bean.BaseBean;

import io.reactivex.functions.Consumer;

public class SwitchStateConsumer implements Consumer<BaseBean> {

    public final SettingsPresenterImpl presenter;
    public final boolean enabled;

    public SwitchStateConsumer(SettingsPresenterImpl presenter, boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public void accept(BaseBean baseBean) {
        // Uses the stored enabled value rather than anything in baseBean, so any successful
        // response counts as accepted.
        presenter.getView().showSwitch(enabled);
    }
}
