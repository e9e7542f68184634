/*
 * Holds one chat-room message row: sender name and icon, text, avatar, time, message type and
 * translation state, each as a public field. Most fields also have a getter and setter. Because it
 * implements the adapter library's MultiItemEntity, a multi-type list adapter calls getItemType on
 * each row and picks that row's layout from the stored itemType.
 */
package com.sun.common.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RoomMsgItem implements MultiItemEntity {
    /**
     * SEND and RECV are two distinct int codes. This class declares them but does not read them
     * itself.
     */
    public static final int SEND = 1;
    public static final int RECV = 2;
    public String gname;
    public String gicon;
    public String content;
    public String head;
    public long timestamp;
    public int itemType;
    public int msgType;
    /**
     * isTranslating has no accessor, so code reads and writes the field directly. translateStr and
     * isTranslateFail also have a getter and setter.
     */
    public boolean isTranslating;
    public boolean isTranslateFail;
    public String translateStr;

    public String getGname() {
        return gname;
    }

    public String getGicon() {
        return gicon;
    }

    public String getContent() {
        return content;
    }

    public String getHead() {
        return head;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns itemType as stored. A new instance reports 0 until setItemType assigns a value.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getTranslateStr() {
        return translateStr;
    }

    public boolean isTranslateFail() {
        return isTranslateFail;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setGicon(String gicon) {
        this.gicon = gicon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setTranslateStr(String translateStr) {
        this.translateStr = translateStr;
    }

    public void setTranslateFail(boolean translateFail) {
        isTranslateFail = translateFail;
    }
}
