/*
 * Calls the presenter's fetchUserInfo for each Long the stream emits. The value itself is ignored,
 * so the emission serves only as a trigger.
 */
package app.ui.me.listener;

import com.sun.common.ui.act.mvp.me.MePresenter;

import io.reactivex.functions.Consumer;

public class UserInfoFetchConsumer implements Consumer<Long> {

    public final MePresenter presenter;

    public UserInfoFetchConsumer(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) {
        presenter.fetchUserInfo();
    }
}
