package app.ui.me.listener.record;

import app.gift.bean.BaseBean;

public class UploadSuccessConsumer implements u31f1.u3bd2.u411e.u411e_2<BaseBean> {
    public final VideoUploadPresenter presenter;

    public UploadSuccessConsumer(VideoUploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseBean baseBean) {
        // A successful report ends in onUploadCancelled, while the error path calls onUploadFailed
        // instead.
        presenter.getView().onStart();
        presenter.getView().onUploadCancelled();
    }
}
