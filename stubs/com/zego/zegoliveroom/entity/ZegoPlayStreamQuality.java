// Stand-in for Zego LiveRoom's play quality entity (host SDK not rebuilt).
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
    public double vrndFps;
    public double vdecFps;
    public double vnetFps;
    public double vkbps;
    public int rtt;
    public int pktLostRate;
    /** 0 excellent, 1 good, 2 medium, 3 poor. */
    public int quality;
    public int width;
    public int height;
}
