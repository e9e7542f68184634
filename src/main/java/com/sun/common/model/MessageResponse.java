/*
 * One page of MessageListBean entries, plus the official, calls and unread counters and next_page
 * for paging.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageResponse {

    public int official;
    public int calls;
    public int unread;

    @SerializedName("next_page")
    public boolean nextPage;

    public List<MessageListBean> list;
}
