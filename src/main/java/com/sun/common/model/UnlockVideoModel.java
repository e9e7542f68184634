/*
 * Request that pairs an aid with a vid, both set by the constructor.
 */
package com.sun.common.model;

public class UnlockVideoModel {
    public String aid;
    public String vid;

    public UnlockVideoModel(String aid, String vid) {
        this.aid = aid;
        this.vid = vid;
    }
}
