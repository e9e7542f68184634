/*
 * Actions the quick-match view can ask its presenter for.
 */
package app.match.quick.au;

public interface MatchPresenter {
    void startMatch();

    void loadUserList();

    void cancelMatch();

    void onDestroy();
}
