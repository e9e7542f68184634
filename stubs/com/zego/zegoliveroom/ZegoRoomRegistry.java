// Stand-in part of Zego LiveRoom (host SDK not rebuilt): in-process registry of rooms, members and published streams.
package com.zego.zegoliveroom;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rooms exist while someone is logged in to them. A stream is listed only while the client that
 * published it is still in the room, so nothing here is ever reported that no client did.
 */
public final class ZegoRoomRegistry {
    private static final Map<String, List<ZegoLiveRoom>> MEMBERS = new HashMap<>();
    /** room id -> (stream id -> publishing client) */
    private static final Map<String, Map<String, ZegoLiveRoom>> STREAMS = new HashMap<>();

    private ZegoRoomRegistry() {
    }

    /** Adds the client and returns the streams the other members already publish. */
    static synchronized List<ZegoStreamInfo> join(String roomId, ZegoLiveRoom client) {
        List<ZegoLiveRoom> list = MEMBERS.get(roomId);
        if (list == null) {
            list = new ArrayList<>();
            MEMBERS.put(roomId, list);
        }
        if (!list.contains(client)) {
            list.add(client);
        }
        return streamsOf(roomId, client);
    }

    /** Removes the client and its streams; returns the members left in the room. */
    static synchronized List<ZegoLiveRoom> leave(String roomId, ZegoLiveRoom client) {
        Map<String, ZegoLiveRoom> streams = STREAMS.get(roomId);
        if (streams != null) {
            streams.values().removeIf(c -> c == client);
            if (streams.isEmpty()) {
                STREAMS.remove(roomId);
            }
        }
        List<ZegoLiveRoom> list = MEMBERS.get(roomId);
        if (list == null) {
            return new ArrayList<>();
        }
        list.remove(client);
        if (list.isEmpty()) {
            MEMBERS.remove(roomId);
        }
        return new ArrayList<>(list);
    }

    /** Members of the room other than the given client. */
    static synchronized List<ZegoLiveRoom> others(String roomId, ZegoLiveRoom client) {
        List<ZegoLiveRoom> result = new ArrayList<>();
        List<ZegoLiveRoom> list = MEMBERS.get(roomId);
        if (list != null) {
            for (ZegoLiveRoom c : list) {
                if (c != client) {
                    result.add(c);
                }
            }
        }
        return result;
    }

    /** Registers a stream; false when another client already publishes this id in the room. */
    static synchronized boolean publish(String roomId, String streamId, ZegoLiveRoom client) {
        Map<String, ZegoLiveRoom> streams = STREAMS.get(roomId);
        if (streams == null) {
            streams = new LinkedHashMap<>();
            STREAMS.put(roomId, streams);
        }
        ZegoLiveRoom owner = streams.get(streamId);
        if (owner != null && owner != client) {
            return false;
        }
        streams.put(streamId, client);
        return true;
    }

    static synchronized void unpublish(String roomId, String streamId) {
        Map<String, ZegoLiveRoom> streams = STREAMS.get(roomId);
        if (streams != null) {
            streams.remove(streamId);
        }
    }

    static synchronized ZegoLiveRoom publisherOf(String roomId, String streamId) {
        Map<String, ZegoLiveRoom> streams = STREAMS.get(roomId);
        return streams == null ? null : streams.get(streamId);
    }

    /** Streams in the room published by clients other than the given one. */
    static synchronized List<ZegoStreamInfo> streamsOf(String roomId, ZegoLiveRoom exclude) {
        List<ZegoStreamInfo> result = new ArrayList<>();
        Map<String, ZegoLiveRoom> streams = STREAMS.get(roomId);
        if (streams != null) {
            for (Map.Entry<String, ZegoLiveRoom> e : streams.entrySet()) {
                if (e.getValue() != exclude) {
                    result.add(e.getValue().streamInfo(e.getKey()));
                }
            }
        }
        return result;
    }

    /** Room ids that currently have members, for tests and diagnostics. */
    public static synchronized List<String> rooms() {
        return new ArrayList<>(MEMBERS.keySet());
    }

    /** User ids of the members of a room. */
    public static synchronized List<String> members(String roomId) {
        List<String> ids = new ArrayList<>();
        List<ZegoLiveRoom> list = MEMBERS.get(roomId);
        if (list != null) {
            for (ZegoLiveRoom c : list) {
                ids.add(c.userId());
            }
        }
        return ids;
    }
}
