/*
 * One page of users who joined an activity, each with head, name, uid, num and ctime; next_page
 * signals another page.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityJoinListMumberResponse {
    @SerializedName("next_page")
    public boolean nextPage;
    public List<UserJoinStatus> list;

    public static class UserJoinStatus {
        public String head;
        public long ctime;
        public String name;
        public int num;
        public String uid;
    }
}
