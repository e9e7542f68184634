package app.video.proxy;

/**
 * Room operations, implemented by VideoChatManager on top of the Zego SDK.
 */
public interface VideoChatRoomInterface {
    void enableVideo();

    void enableCamera(boolean z);

    void enableSpeaker(boolean z);

    void logoutRoom();

    void setBuiltInSpeakerOn(boolean z);

    void setFrontCam(boolean z);

    void setListener(VideoChatPresenter2.ZegoCallback zegoCallback);

    void loginRoom2(String room, int role);
}
