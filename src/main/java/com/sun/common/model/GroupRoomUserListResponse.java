/*
 * One page of group room users; next_page shows whether more follow.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupRoomUserListResponse {
    @SerializedName("next_page")
    public boolean nextPage;
    public List<GroupRoomUserResponse> list;
}
