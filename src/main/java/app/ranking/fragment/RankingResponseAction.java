/*
 * Passes each ranking response to the presenter's view as a success; a null response is dropped,
 * so this path never reports isOk as false.
 */
package app.ranking.fragment;

import com.sun.common.model.RankResponse;

import io.reactivex.functions.Consumer;

public class RankingResponseAction implements Consumer<RankResponse> {

    public final RankingPresenter presenter;

    public RankingResponseAction(RankingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(RankResponse rankResponse) {if (rankResponse != null) {
            presenter.getView().onRankLoaded(true, rankResponse);
        }}
}
