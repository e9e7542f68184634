/*
 * Wraps a Settings object of int switches. When a Settings object is constructed, live starts at 1
 * and every other switch at 0 until values are assigned.
 */
package com.sun.common.model;

import java.io.Serializable;

public class NotiOptionsResponse {
    public Settings setting;

    public static class Settings implements Serializable {
        public int live = 1;
        public int message;
        public int follow;
        public int comments;
        public int vlog;
        public int misscall;
        public int vibrator;
    }

}
