/*
 * Serializable pair of a local video path and its duration, with getters and setters.
 */
package com.sun.common.model;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
    public String path; //视频本地路径
    public long time; //视频时长

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Labels time as ic_countdown in the output, so log lines show that key in place of time.
     */
    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", ic_countdown='" + time + '\'' +
                '}';
    }
}
