/*
 * Fetches ranking boards for a RankingCallback view. The constructor registers itself with the
 * view through setPresenter, and onError requests the board for a given type and period.
 */
package app.ranking.fragment;

import app.net.api.RankApi;
import app.data.remote.impl.RankApiImpl;
import app.mvp.base.BasePresenter;

public class RankingPresenter extends BasePresenter<RankingCallback> implements RankingListener {
    public RankApi model;
    public RankingPresenter(RankingCallback view) {
        super(view);
        getView().setPresenter(this);
        model = new RankApiImpl();
    }

    @Override
    public void onError(int type, String pos) {
        // The subscription is kept through addDisposable rather than dropped.
        addDisposable(model.getRank(type, pos).subscribe(
                new RankingResponseAction(this),
                new ErrorCallback(this)
        ));
    }
}
