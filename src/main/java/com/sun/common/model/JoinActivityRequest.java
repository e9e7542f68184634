/*
 * Request body listing entries, each pairing an id, serialized by Gson as index_id, with a count
 * num. ActivityRequest is an inner class, so creating one needs an enclosing instance.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JoinActivityRequest {
    public List<ActivityRequest> list;

    public class ActivityRequest {

        @SerializedName("index_id")
        public String indexId;
        public int num;

        public ActivityRequest(String indexId, int num) {
            this.indexId = indexId;
            this.num = num;
        }
    }
}
