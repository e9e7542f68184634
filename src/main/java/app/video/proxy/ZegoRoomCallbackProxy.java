/*
 * Adapts Zego room events to the VideoChatManager listener. Disconnects and stream updates are
 * forwarded with their arguments unchanged. Kick-out, reconnect, temporary break, extra-info and
 * custom command events do nothing.
 */
package app.video.proxy;

import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public class ZegoRoomCallbackProxy implements IZegoRoomCallback {

    public final VideoChatManager manager;

    public ZegoRoomCallbackProxy(VideoChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onKickOut(int i, String s) {

    }

    @Override
    public void onDisconnect(int i, String s) {
        if (VideoChatManager.getListener(manager) != null) {
            VideoChatManager.getListener(manager).onDisconnect(i, s);
        }
    }

    @Override
    public void onReconnect(int i, String s) {

    }

    @Override
    public void onTempBroken(int i, String s) {

    }

    @Override
    public void onStreamUpdated(int i, ZegoStreamInfo[] zegoStreamInfos, String s) {
        if (VideoChatManager.getListener(manager) != null) {
            VideoChatManager.getListener(manager).onStreamUpdated(i, zegoStreamInfos, s);
        }
    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

    }

    @Override
    public void onRecvCustomCommand(String s, String s1, String s2, String s3) {

    }
}
