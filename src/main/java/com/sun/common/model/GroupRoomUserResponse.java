/*
 * One member of a group room, with head, name, gender, aid and block and manager flags. The
 * getters and setters simply wrap the public fields.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

public class GroupRoomUserResponse {
    public String head;
    public String name;
    public int gender;
    public String aid;
    /**
     * is_block and is_manager arrive as ints, not booleans, and the getters return them unchanged,
     * so callers compare numbers.
     */
    @SerializedName("is_block")
    public int isBlock;
    @SerializedName("is_manager")
    public int isManager;

    public String getAid() {
        return aid;
    }

    public int getGender() {
        return gender;
    }

    public String getHead() {
        return head;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public int getIsManager() {
        return isManager;
    }

    public String getName() {
        return name;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public void setName(String name) {
        this.name = name;
    }
}
