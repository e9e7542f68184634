package app.infoedit;

import app.gift.bean.BaseBean;

import io.reactivex.functions.Consumer;

/**
 * Passes the received result on to the info edit presenter.
 */
public class ProfileEventConsumer implements Consumer<BaseBean> {

    /**
     * The received detail is ignored; any successful result only finishes the save on the
     * presenter.
     */
    public final InfoEditPresenter presenter;

    public ProfileEventConsumer(InfoEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseBean detail) {
        InfoEditPresenter.dispatchFinishSave(presenter);
    }
}
