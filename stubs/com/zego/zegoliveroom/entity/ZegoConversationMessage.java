// Stand-in for Zego LiveRoom's conversation message entity (host SDK not rebuilt).
package com.zego.zegoliveroom.entity;

public class ZegoConversationMessage {
    public String fromUserID;
    public String fromUserName;
    public long messageID;
    public String content;
    public int type;
}
