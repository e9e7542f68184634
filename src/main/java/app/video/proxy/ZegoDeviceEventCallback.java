package app.video.proxy;

import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;

import java.util.Locale;

import com.tools.log.Logger;

public class ZegoDeviceEventCallback implements IZegoDeviceEventCallback {

    public final VideoChatManager manager;

    public ZegoDeviceEventCallback(VideoChatManager manager) {
        this.manager = manager;
    }

    /**
     * Device errors reach the listener as onError with the code; the device string is only
     * logged. Logging happens either way.
     */
    @Override
    public void onDeviceError(String s, int i) {
        if (VideoChatManager.getListener(manager) != null) {
            VideoChatManager.getListener(manager).onError(i);
        }
        Logger.d("VideoCall", String.format(Locale.ENGLISH, "onDeviceError s=%s, i=%d", s, i));
    }
}
