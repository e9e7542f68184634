// Stand-in for GSYVideoPlayer's multi-player sample manager (sits in the library package in this app): players kept by key, so several can play at once.
package com.shuyu.gsyvideoplayer.video;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class CustomManager {

    private static final Map<String, GSYBaseVideoPlayer> PLAYERS = new LinkedHashMap<>();

    /** Keeps player under key; a different player held under the same key is released. */
    public static void put(String key, GSYBaseVideoPlayer player) {
        GSYBaseVideoPlayer old = PLAYERS.put(key, player);
        if (old != null && old != player) {
            old.release();
        }
    }

    public static void remove(String key, GSYBaseVideoPlayer player) {
        if (PLAYERS.get(key) == player) {
            PLAYERS.remove(key);
        }
    }

    /** Releases every keyed player. */
    public static void clearAllVideo() {
        for (GSYBaseVideoPlayer player : new ArrayList<>(PLAYERS.values())) {
            player.release();
        }
        PLAYERS.clear();
    }
}
