/*
 * Presenter-side contract for the ranking screen, covering error reporting and teardown.
 */
package app.ranking.fragment;

public interface RankingListener {
    void onError(int code, String message);

    void onDestroy();
}
