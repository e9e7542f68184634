/*
 * Group room configuration; room_id is read into roomId.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

public class GroupRoomConfigResponse {

    @SerializedName("room_id")
    public String roomId;
}
