// Stand-in for GSYVideoPlayer: the default manager that knows every started player not kept under a CustomManager key.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class GSYVideoManager {

    private static final Set<GSYBaseVideoPlayer> PLAYERS = new LinkedHashSet<>();

    public static void add(GSYBaseVideoPlayer player) {
        PLAYERS.add(player);
    }

    public static void remove(GSYBaseVideoPlayer player) {
        PLAYERS.remove(player);
    }

    /** Releases every player this manager knows. */
    public static void releaseAllVideos() {
        for (GSYBaseVideoPlayer player : new ArrayList<>(PLAYERS)) {
            player.release();
        }
        PLAYERS.clear();
    }
}
