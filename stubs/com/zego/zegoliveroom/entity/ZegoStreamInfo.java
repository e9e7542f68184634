// Stand-in for Zego LiveRoom's stream info entity (host SDK not rebuilt).
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String userID = "";
    public String userName = "";
    public String streamID = "";
    public String extraInfo = "";
}
