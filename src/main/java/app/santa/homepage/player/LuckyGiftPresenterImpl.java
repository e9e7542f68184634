/*
 * Lucky-gift presenter for the video player: it registers itself with its view, and loadLuckyGift
 * subscribes to the repository, routing results to LuckyGiftCallback and errors to
 * LuckyGiftErrorCallback.
 */
package app.santa.homepage.player;

import androidx.annotation.NonNull;

import app.data.remote.impl.UserRepositoryImpl;
import app.mvp.base.BasePresenter;

public class LuckyGiftPresenterImpl extends BasePresenter<LuckyGiftView> implements VideoPlayPresenter {

    public UserRepositoryImpl mApi;

    public LuckyGiftPresenterImpl(@NonNull LuckyGiftView view) {
        super(view);
        mApi = new UserRepositoryImpl();
        getView().setPresenter(this);
    }

    @Override
    public void loadLuckyGift() {
        addDisposable(mApi.getLuckyGift()
                .subscribe(new LuckyGiftCallback(this), new LuckyGiftErrorCallback(this)));
    }
}
