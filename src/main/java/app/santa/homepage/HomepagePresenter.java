/*
 * Presenter contract for the homepage: fetch one user's info, then tear down.
 */
package app.santa.homepage;

public interface HomepagePresenter {
    void loadUserInfo(String userId);
    void onDestroy();
}
