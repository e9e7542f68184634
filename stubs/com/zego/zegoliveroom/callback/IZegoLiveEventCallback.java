// Stand-in for Zego LiveRoom's live event callback (host SDK not rebuilt).
package com.zego.zegoliveroom.callback;

import java.util.HashMap;

public interface IZegoLiveEventCallback {
    void onLiveEvent(int event, HashMap<String, String> info);
}
