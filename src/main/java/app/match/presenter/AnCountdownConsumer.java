/*
 * Counts the ticks of MatchPresenter's ticker. If each tick adds one, the view shows 30 minus the
 * count while the count is at most 30 (1 gives 29, 30 gives 0), and the 31st tick shows progress
 * and stops the ticker.
 */
package app.match.presenter;

import io.reactivex.functions.Consumer;

public class AnCountdownConsumer implements Consumer<Long> {
    public final MatchPresenter owner;

    public AnCountdownConsumer(MatchPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Long value) {
        MatchPresenter.incrementTickCount(owner);
        if (MatchPresenter.getTickCount(owner) > 30) {
            owner.getView().showProgress();
            owner.stopTicker();
        } else {
            int countdown = 30 - MatchPresenter.getTickCount(owner);
            owner.getView().showErrorCode(countdown);
        }
    }
}
