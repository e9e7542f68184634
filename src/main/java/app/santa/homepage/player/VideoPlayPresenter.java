/*
 * Presenter contract for the video player: load a lucky gift, then tear down.
 */
package app.santa.homepage.player;

public interface VideoPlayPresenter {
    void loadLuckyGift();
    void onDestroy();
}
