/*
 * A list of blocked users, each with uid, rid, head, name and gender.
 */
package com.sun.common.model;

import java.util.List;

public class BlockListResponse {

    public List<BlockUserResponse> list;

    public class BlockUserResponse{
        public String uid;
        public String rid;
        public String head;
        public String name;
        public int gender;
    }
}
