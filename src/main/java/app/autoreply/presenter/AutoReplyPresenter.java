/*
 * Presenter for the auto-reply screen. Each request shows the loading indicator, subscribes to a
 * UserRepositoryImpl call with a success consumer and an error handler, and registers the
 * subscription with the base presenter. Saving passes the sent bean to both handlers, because the
 * bean's reply type decides how the view updates.
 */
package app.autoreply.presenter;

import com.sun.common.model.AutoReplyBean;

import app.data.remote.impl.UserRepositoryImpl;
import app.mvp.base.BasePresenter;
import io.reactivex.disposables.Disposable;

public final class AutoReplyPresenter extends BasePresenter<AutoReplyView> implements AutoReplyActions {

    public final UserRepositoryImpl mApi = new UserRepositoryImpl();

    public AutoReplyPresenter(AutoReplyView autoReplyView) {
        super(autoReplyView);
        ((AutoReplyView)getView()).setPresenter(this);
    }

    @Override
    public void saveAutoReply(AutoReplyBean autoReplyBean) {
        getView().showLoading();
        Disposable disposable = mApi.sendAutoReply(autoReplyBean)
            .subscribe(new AutoReplySaveConsumer<>(this, autoReplyBean), new AutoReplyErrorHandler(this, autoReplyBean));
        addDisposable(disposable);
    }

    @Override
    public void loadAutoReply() {
        getView().showLoading();
        Disposable disposable = mApi.getAutoReply()
            .subscribe(new AutoReplyLoadConsumer<>(this), new AutoReplyFailureHandler(this));
        addDisposable(disposable);
    }
}
