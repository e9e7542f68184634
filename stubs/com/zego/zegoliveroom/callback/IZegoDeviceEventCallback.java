// Stand-in for Zego LiveRoom's device event callback (host SDK not rebuilt).
package com.zego.zegoliveroom.callback;

public interface IZegoDeviceEventCallback {
    void onDeviceError(String deviceName, int errorCode);
}
