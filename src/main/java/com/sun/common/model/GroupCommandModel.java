/*
 * A group video command: video_command fills command, plus sender fromName, fromUid and head,
 * target toUid, cid, channel, callType and timestamp.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

public class GroupCommandModel {
    @SerializedName("video_command")
    public int command;
    public String head;
    public String toUid;
    public String cid;
    public String fromName;
    public String fromUid;
    public int channel;
    public long timestamp;
    public int callType;
}
