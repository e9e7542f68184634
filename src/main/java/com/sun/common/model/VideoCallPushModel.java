/*
 * Push payload for a call: fromName, fromUid, cid and callType.
 */
package com.sun.common.model;

public class VideoCallPushModel {
    public String fromName;
    public String fromUid;
    public String cid;
    public int callType;
}
