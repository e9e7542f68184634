/*
 * Operations for the me screen, including voice and video talk acceptance, which take an int.
 */
package app.ui.me.listener;

public interface MeView {

    void onDestroy();

    void fetchUserInfo();

    void getCustomId();

    void acceptVoiceTalk(int accept);

    void acceptVideoTalk(int accept);
}
