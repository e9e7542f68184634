// Stand-in for Zego LiveRoom's user state entity (host SDK not rebuilt).
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
    public String userID = "";
    public String userName = "";
    /** 1 = joined, 2 = left. */
    public int updateFlag;
    public int roomRole;
}
