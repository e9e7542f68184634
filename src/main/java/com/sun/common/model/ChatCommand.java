/*
 * A chat command carrying cid, uid and status; the constructor stamps the creation time in
 * milliseconds.
 */
package com.sun.common.model;

public class ChatCommand {

    public String cid;
    public String uid;
    public int status;
    public long timestamp;

    public ChatCommand(String cid, String uid, int status) {
        this.cid = cid;
        this.uid = uid;
        this.status = status;
        timestamp = System.currentTimeMillis();
    }
}
