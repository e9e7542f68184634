/*
 * Room operations for the video chat layer, including listener registration and room login, which
 * VideoChatManager implements on top of ZegoLiveRoom.
 */
package app.video.proxy;

public interface VideoChatRoomInterface {
    void enableVideo();

    void enableCamera(boolean enabled);

    void enableSpeaker(boolean enabled);

    void logoutRoom();

    void setBuiltInSpeakerOn(boolean on);

    void setFrontCam(boolean front);

    void setListener(VideoChatPresenter2.ZegoCallback zegoCallback);

    void loginRoom2(String room, int role);
}
