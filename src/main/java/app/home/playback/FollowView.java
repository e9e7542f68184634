/*
 * Declares follow and unfollow actions, plus callbacks that report paid-video follow outcomes and
 * result text.
 */
package app.home.playback;

public interface FollowView {
    void follow(String aid);

    void unfollow(String aid);

    void onVideoPayAction(String aid, String userFollowState, int followResult);

    void onFollowResult(String text, String videoId);
}
