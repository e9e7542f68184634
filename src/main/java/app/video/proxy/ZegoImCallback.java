/*
 * Receives instant-message callbacks from the Zego live room SDK. Only user updates are acted on:
 * each user's id, name and status is logged. The room message, conversation message, online count
 * and big room message callbacks have empty bodies.
 */
package app.video.proxy;

import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

import com.tools.log.Logger;

public class ZegoImCallback implements IZegoIMCallback {

    public final VideoChatManager manager;

    public ZegoImCallback(VideoChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUserUpdate(ZegoUserState[] zegoUserStates, int i) {
        // Each entry is logged on its own line; the int argument is not read.
        for (ZegoUserState state : zegoUserStates) {
            Logger.i(String.format("onUserUpdate userId=%s,userName=%s,flag=%s",
                    state.userID, state.userName, state.updateFlag == 1 ? "add" : "offline"));
        }
    }

    @Override
    public void onRecvRoomMessage(String s, ZegoRoomMessage[] zegoRoomMessages) {
    }

    @Override
    public void onRecvConversationMessage(String s, String s1, ZegoConversationMessage zegoConversationMessage) {

    }

    @Override
    public void onUpdateOnlineCount(String s, int i) {

    }

    @Override
    public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {

    }
}
