/*
 * Maps each value from the startup timer in MatchPresenter.startMatch to a fresh match-host
 * request made through the presenter's API.
 */
package app.match.presenter;

import com.sun.common.model.MatchHostResponse;

import app.net.api.MatchHostApi;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class FetchMatchHostMapper implements Function<Long, ObservableSource<MatchHostResponse>> {
    public final MatchPresenter presenter;

    public FetchMatchHostMapper(MatchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ObservableSource<MatchHostResponse> apply(Long aLong) {
        MatchPresenter matchPresenter = presenter;
        MatchHostApi mApi = MatchPresenter.getMatchApi(matchPresenter);
        return mApi.getMatchHost();
    }
}
