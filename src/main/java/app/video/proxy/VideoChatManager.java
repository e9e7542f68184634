/*
 * Process-wide wrapper around a single, lazily built ZegoLiveRoom. The constructor applies
 * SDK-wide static settings, and getZegoLiveRoom creates, configures, initializes and wires the
 * room object on first use. The other methods forward camera, speaker, preview, publish, play and
 * login calls to that object. logoutRoom tears the room object down and clears the field, so any
 * later call builds and initializes a fresh one.
 */
package app.video.proxy;

import android.view.View;

import com.stringcare.library.SC;
import com.sun.common.core.App;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

import in.videocall.hara.R;

import java.nio.charset.StandardCharsets;

import com.tools.log.Logger;
import app.client.core.account.manager.UserManager;
import app.util.Base64Utils;

public class VideoChatManager implements VideoChatRoomInterface{
    /**
     * getInstance assigns this on first use; the constructor itself does not.
     */
    public static VideoChatManager sInstance;
    public ZegoLiveRoom zegoLiveRoom;
    /**
     * Receives login results and play state; it may be null, and the uses here check for that.
     */
    public VideoChatPresenter2.ZegoCallback mListener;

    public VideoChatManager() {
        // The SDK context and these static flags are set before getZegoLiveRoom constructs any
        // ZegoLiveRoom. The test environment follows the app's debug flag, and hardware encoding
        // and decoding are not required.
        ZegoSdkContext zegoSdkContext = new ZegoSdkContext(this);
        ZegoLiveRoom.setSDKContext(zegoSdkContext);
        ZegoLiveRoom.setTestEnv(App.getInstance().isDebug());
        ZegoLiveRoom.setVerbose(false);
        ZegoLiveRoom.setBusinessType(2);
        ZegoLiveRoom.requireHardwareEncoder(false);
        ZegoLiveRoom.requireHardwareDecoder(false);
    }

    public static VideoChatManager getInstance () {
        // The first call constructs the manager and runs its SDK setup; later calls return the
        // same object.
        if (sInstance == null) {
            sInstance = new VideoChatManager ();
        }
        return sInstance;
    }

    @Override
    public void enableVideo() {

    }

    @Override
    public void enableCamera(boolean enabled) {
        getZegoLiveRoom().enableCamera(enabled);
    }

    @Override
    public void enableSpeaker(boolean enabled) {
        getZegoLiveRoom().enableSpeaker(enabled);
    }

    @Override
    public void logoutRoom() {
        Logger.i("VideoChat", "logoutRoom");
        getZegoLiveRoom().logoutRoom();
        getZegoLiveRoom().setZegoLivePublisherCallback(null);
        getZegoLiveRoom().setZegoLivePlayerCallback(null);
        getZegoLiveRoom().setZegoRoomCallback(null);
        getZegoLiveRoom().unInitSDK();
        // With the field null, the next getZegoLiveRoom call repeats the full setup, including
        // initSDK and callback wiring.
        zegoLiveRoom = null;
    }

    public void setPreviewViewMode(int mode) {
        getZegoLiveRoom().setPreviewViewMode(mode);
    }

    @Override
    public void setBuiltInSpeakerOn(boolean on) {
        getZegoLiveRoom().setBuiltInSpeakerOn(on);
    }

    public void setViewMode(int mode, String streamId) {
        getZegoLiveRoom().setViewMode(mode, streamId);
    }

    public void stopPreview() {
        Logger.i("VideoChat", "stopPreview");
        getZegoLiveRoom().stopPreview();
    }

    public void stopPublish() {
        Logger.i("VideoChat", "stopPublish");
        getZegoLiveRoom().stopPublishing();
    }

    @Override
    public void setFrontCam(boolean isFront) {
        getZegoLiveRoom().setFrontCam(isFront);
    }

    public void startPublish(String streamId, String title) {
        // Traffic control is enabled before publishing starts.
        getZegoLiveRoom().enableTrafficControl(3, true);
        getZegoLiveRoom().startPublishing(streamId, title, 0);
    }

    public void stopPlayStream(String streamId) {
        Logger.i("VideoChat", "stopPlayStream");
        getZegoLiveRoom().stopPlayingStream(streamId);
    }

    public void setPreviewView2(View view) {
        getZegoLiveRoom().setPreviewView(view);
    }

    public final ZegoLiveRoom getZegoLiveRoom() {
        // Configuration and callbacks are applied only when a new object is created, so they hold
        // until logoutRoom discards it.
        if (zegoLiveRoom == null) {
            zegoLiveRoom = new ZegoLiveRoom();
            ZegoAvConfig config = new ZegoAvConfig(2);
            zegoLiveRoom.setAVConfig(config);
            zegoLiveRoom.setRoomConfig(true, true);
            zegoLiveRoom.enableAEC(true);
            zegoLiveRoom.enableBeautifying(5);
            zegoLiveRoom.enableNoiseSuppress(true);
            // The two string resources are revealed through SC. The id is parsed as a long, and a
            // non-numeric value throws NumberFormatException; the key is Base64-decoded into bytes
            // for initSDK.
            String id = SC.reveal(R.string.ze_id);
            String key = SC.reveal(R.string.ze_k);
            zegoLiveRoom.initSDK(Long.parseLong(id), Base64Utils.getDecoder().decode(key.getBytes(StandardCharsets.UTF_8)));
            // The room, publisher, IM, player and device callbacks each receive this manager.
            zegoLiveRoom.setZegoRoomCallback(new ZegoRoomCallbackProxy(this));
            zegoLiveRoom.setZegoLivePublisherCallback(new ZegoPublisherCallback(this));
            zegoLiveRoom.setZegoIMCallback(new ZegoImCallback(this));
            zegoLiveRoom.setZegoLivePlayerCallback(new PlayerCallbackAdapter(this));
            // The live-event callback only logs: codes 1 to 7 get a message naming the retry,
            // disconnect or break, and no event changes any state.
            zegoLiveRoom.setZegoLiveEventCallback((event, info) -> {
                Logger.d("VideoCall", "onLiveEvent=" + event);
                if (event == 3) {
                    Logger.d("VideoCall", "retry publish start");
                } else if (event == 4) {
                    Logger.d("VideoCall", "retry publish success");
                } else if (event == 6) {
                    Logger.d("VideoCall", "publish disconnected");
                } else if (event == 1) {
                    Logger.d("VideoCall", "retry play");
                } else if (event == 2) {
                    Logger.d("VideoCall", "retry play success");
                } else if (event == 5) {
                    Logger.d("VideoCall", "retry play disconnected");
                } else if (event == 7) {
                    Logger.d("VideoCall", "play stream break");
                }
            });
            zegoLiveRoom.setZegoDeviceEventCallback(new ZegoDeviceEventCallback(this));
        }
        return zegoLiveRoom;
    }

    public void startPreviewWithView(View panelView) {
        // The view and mode 1 are set before startPreview.
        setPreviewView2(panelView);
        setPreviewViewMode(1);
        getZegoLiveRoom().startPreview();
    }

    @Override
    public void loginRoom2(String roomId, int role) {
        // The SDK user comes from UserManager and is set before loginRoom.
        ZegoLiveRoom.setUser(UserManager.getManager().getUserId(), UserManager.getManager().getUserName());
        // The login callback forwards its code and stream array to the listener's
        // onPlayStateUpdate, where RoomEventListener shows the streams on code 0. ret is only
        // logged.
        int ret = getZegoLiveRoom().loginRoom(roomId, 2, (i, array) -> {
            if (mListener != null) {
                mListener.onPlayStateUpdate(i, array);
            }
        });
        Logger.i("VideoChat", "login room call result=" + ret);
    }

    @Override
    public void setListener(VideoChatPresenter2.ZegoCallback videoChatPresenter2) {
        mListener = videoChatPresenter2;
    }

    public void startPlayStream(String streamId, View player) {
        // View mode 1 is applied to this stream before playback starts.
        getZegoLiveRoom().setViewMode(1, streamId);
        getZegoLiveRoom().startPlayingStream(streamId, player);
    }

    public void updatePlayView2(String streamLocalID, View localView) {
        getZegoLiveRoom().updatePlayView(streamLocalID, localView);
    }

    /**
     * Static accessor that callbacks such as PlayerCallbackAdapter use to reach the current
     * listener; it may return null.
     */
    public static VideoChatPresenter2.ZegoCallback getListener(VideoChatManager manager) {
        return manager.mListener;
    }
}
