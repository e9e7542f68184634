/*
 * One page of UserVideoResponse items plus the next_page flag.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserVideoListResponse {

    public List<UserVideoResponse> list;
    @SerializedName("next_page")
    public boolean nextPage; // 是否有下一页
}
