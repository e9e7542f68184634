package app.match.presenter;

/**
 * Operations the match screen calls on its presenter across the match lifecycle.
 */
public interface MatchPresenterContract {
    void onDestroy();

    void resetMatch();

    void startMatch();

    void cancelMatch();

    void fetchMyInfo();
}
