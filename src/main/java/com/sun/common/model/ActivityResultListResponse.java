/*
 * One page of activity results; next_page is true when more pages remain.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityResultListResponse {
    @SerializedName("next_page")
    public boolean nextPage;
    public List<ActivityResultResponse> list;

}
