// Stand-in for Zego LiveRoom's aux audio data entity (host SDK not rebuilt).
package com.zego.zegoliveroom.entity;

public class AuxData {
    public byte[] dataBuf;
    public int dataLength;
    public int sampleRate;
    public int channelCount;
}
