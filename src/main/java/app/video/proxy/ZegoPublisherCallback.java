/*
 * Adapts Zego publisher events to the VideoChatManager listener. Only publish state updates reach
 * the listener; every other callback here does nothing.
 */
package app.video.proxy;

import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

public class ZegoPublisherCallback implements IZegoLivePublisherCallback {

    public final VideoChatManager manager;

    public ZegoPublisherCallback(VideoChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPublishStateUpdate(int i, String s, HashMap<String, Object> hashMap) {
        if (VideoChatManager.getListener(manager) != null) {
            VideoChatManager.getListener(manager).onKickOut(i, s);
        }
    }

    @Override
    public void onJoinLiveRequest(int i, String s, String s1, String s2) {

    }

    @Override
    public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {

    }

    @Override
    public void onCaptureVideoSizeChangedTo(int i, int i1) {

    }

    @Override
    public void onCaptureVideoFirstFrame() {

    }

    @Override
    public AuxData onAuxCallback(int i) {
        // Returning null supplies no auxiliary data to the publisher.
        return null;
    }

    @Override
    public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {

    }
}
