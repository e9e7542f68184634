// Stand-in part of Agora RTC (host SDK not rebuilt): in-process registry of channels and the engines that joined them.
package io.agora.rtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** A channel exists while an engine is in it; members are only engines that really joined. */
public final class AgoraChannelRegistry {
    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new HashMap<>();
    private static final Random RANDOM = new Random();

    private AgoraChannelRegistry() {
    }

    /** Adds the engine; returns the uid used (a free one when uid is 0) or 0 when uid is taken. */
    static synchronized int join(String channel, int uid, RtcEngine engine) {
        Map<Integer, RtcEngine> members = CHANNELS.get(channel);
        if (members == null) {
            members = new LinkedHashMap<>();
            CHANNELS.put(channel, members);
        }
        if (uid == 0) {
            do {
                uid = 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
            } while (members.containsKey(uid));
        } else if (members.containsKey(uid) && members.get(uid) != engine) {
            return 0;
        }
        members.put(uid, engine);
        return uid;
    }

    static synchronized void leave(String channel, int uid) {
        Map<Integer, RtcEngine> members = CHANNELS.get(channel);
        if (members != null) {
            members.remove(uid);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
        }
    }

    static synchronized List<RtcEngine> others(String channel, RtcEngine engine) {
        List<RtcEngine> result = new ArrayList<>();
        Map<Integer, RtcEngine> members = CHANNELS.get(channel);
        if (members != null) {
            for (RtcEngine e : members.values()) {
                if (e != engine) {
                    result.add(e);
                }
            }
        }
        return result;
    }

    static synchronized RtcEngine member(String channel, int uid) {
        Map<Integer, RtcEngine> members = CHANNELS.get(channel);
        return members == null ? null : members.get(uid);
    }

    /** Uids in a channel, for tests and diagnostics. */
    public static synchronized List<Integer> members(String channel) {
        Map<Integer, RtcEngine> members = CHANNELS.get(channel);
        return members == null ? new ArrayList<>() : new ArrayList<>(members.keySet());
    }
}
