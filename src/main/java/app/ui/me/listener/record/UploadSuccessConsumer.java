/*
 * Handles a successful report request by calling the view's onStart and then onUploadCancelled;
 * the response body is not read.
 */
package app.ui.me.listener.record;

import app.gift.bean.BaseBean;

public class UploadSuccessConsumer implements io.reactivex.functions.Consumer<BaseBean> {
    public final VideoUploadPresenter presenter;

    public UploadSuccessConsumer(VideoUploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseBean baseBean) {
        presenter.getView().onStart();
        presenter.getView().onUploadCancelled();
    }
}
