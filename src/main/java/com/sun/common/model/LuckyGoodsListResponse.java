/*
 * One page of LuckyGoodsResponse entries, with next_page telling whether more pages follow.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LuckyGoodsListResponse {

    @SerializedName("next_page")
    public boolean nextPage;

    public List<LuckyGoodsResponse> list;
}
