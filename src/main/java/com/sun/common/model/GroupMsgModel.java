/*
 * A group chat message with mid, timestamp, body, type, to_uid, voice info and a nested sender
 * UserInfo. ChatHistoryResponse.HistoryList copies it into a history row and takes name rather
 * than fromName.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

public class GroupMsgModel {

    public String mid;
    public long timestamp;
    public UserInfo userInfo;
    public String msgBody;
    public int msgType;
    @SerializedName("to_uid")
    public String toUid;
    public VoiceMsgInfo msgInfo;

    public static class UserInfo {
        public String head;
        public String name;
        public String fromUid;
        public String fromName;
        public int fromGender;
        public boolean isFollowed;
    }
}
