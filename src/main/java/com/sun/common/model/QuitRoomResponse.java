/*
 * Response that reads the chat_room_id key into roomId.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

public class QuitRoomResponse {

    @SerializedName("chat_room_id")
    public String roomId;
}
