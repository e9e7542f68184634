/*
 * Rx consumer for a follow or unfollow result: on success it calls the view's onStart, then sets
 * the follow status from the mode fixed at construction.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.HomePagePresenter;

import io.reactivex.functions.Consumer;

import app.gift.bean.BaseBean;

/**
 * desc: 关注结果回调
 */
public class HomePageResultConsumer implements Consumer<BaseBean> {

    public final HomePagePresenter presenter;
    public final int mode;

    public HomePageResultConsumer(HomePagePresenter presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public void accept(BaseBean bean) {
        presenter.getView().onStart();
        // Example: mode 1 sets status 1; mode 0 or any other value, such as 2, sets 0. The bean
        // itself is never read.
        presenter.getView().setFollowStatus(mode == 1 ? 1 : 0);
    }
}
