// Stand-in for Zego LiveRoom's AV config (host SDK not rebuilt): resolution, fps and bitrate per level.
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    public static class Level {
        public static final int VeryLow = 0;
        public static final int Low = 1;
        public static final int Generic = 2;
        public static final int High = 3;
        public static final int VeryHigh = 4;
        public static final int SuperHigh = 5;
    }

    private static final int[][] SIZES = {{320, 240}, {352, 288}, {640, 360}, {960, 540}, {1280, 720}, {1920, 1080}};
    private static final int[] BITRATES = {250000, 300000, 480000, 800000, 1500000, 3000000};

    private int width;
    private int height;
    private int fps = 15;
    private int bitrate;

    public ZegoAvConfig(int level) {
        int l = Math.max(Level.VeryLow, Math.min(Level.SuperHigh, level));
        width = SIZES[l][0];
        height = SIZES[l][1];
        bitrate = BITRATES[l];
    }

    public int getVideoEncodeResolutionWidth() {
        return width;
    }

    public int getVideoEncodeResolutionHeight() {
        return height;
    }

    public int getVideoFPS() {
        return fps;
    }

    public int getVideoBitrate() {
        return bitrate;
    }
}
