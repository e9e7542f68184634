/*
 * View contract for the ranking screen, which receives either loaded rankings or an error message.
 */
package app.ranking.fragment;

import com.sun.common.model.RankResponse;

import app.mvp.base.BaseView;

public interface RankingCallback extends BaseView<RankingListener> {
    void onRankLoaded(boolean isOk, RankResponse resp);

    void onError(String errMsg);
}
