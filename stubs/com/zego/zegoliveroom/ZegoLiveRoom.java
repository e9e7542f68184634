// Stand-in for the Zego LiveRoom SDK (host SDK not rebuilt): rooms, streams and callbacks in this process, views painted a plain colour.
package com.zego.zegoliveroom;

import android.app.Application;

import com.zego.ve.MainLooperHelper;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance is one client. loginRoom joins the in-process {@link ZegoRoomRegistry}; a stream is
 * reported to the other members only when a client of the same room publishes it. Every callback
 * is posted to the main looper.
 */
public class ZegoLiveRoom {

    /** Stream update types of IZegoRoomCallback.onStreamUpdated. */
    public static final int STREAM_ADDED = 2001;
    public static final int STREAM_DELETED = 2002;
    /** Error codes this stand-in reports (0 is success). */
    public static final int ERROR_NOT_INITIALIZED = 1;
    public static final int ERROR_NOT_IN_ROOM = 2;
    public static final int ERROR_STREAM_ID_TAKEN = 3;
    public static final int ERROR_STREAM_DELETED = 4;

    public interface SDKContext {
        String getSoFullPath();

        String getLogPath();

        Application getAppContext();
    }

    private static SDKContext sContext;
    private static String sUserId = "";
    private static String sUserName = "";
    /**
     * Test environment, verbosity, business type and hardware codec choices are only stored here
     * and nothing reads them, whereas the SDK applies them to its servers, logging and codecs.
     */
    private static boolean sTestEnv;
    private static boolean sVerbose;
    private static int sBusinessType;
    private static boolean sHardwareEncoder;
    private static boolean sHardwareDecoder;

    private boolean initialized;
    private long appId;
    private ZegoAvConfig avConfig = new ZegoAvConfig(ZegoAvConfig.Level.Generic);
    private boolean audienceCreateRoom = true;
    private boolean userStateUpdate;
    private boolean aec;
    private boolean noiseSuppress;
    private int beautifyFeature;
    private int trafficControlProperty;
    private boolean trafficControl;

    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoIMCallback imCallback;
    private IZegoLiveEventCallback liveEventCallback;
    private IZegoDeviceEventCallback deviceEventCallback;

    private String userId = "";
    private String userName = "";
    private String roomId;
    private int role;

    private boolean cameraEnabled = true;
    private boolean speakerEnabled = true;
    private boolean builtInSpeakerOn = true;
    private boolean frontCam = true;
    private Object previewView;
    private int previewViewMode;
    private boolean previewing;
    private String publishStreamId;
    private String publishTitle;
    /** stream id -> view it plays into (null while the stream is not published yet) */
    private final Map<String, Object> playViews = new HashMap<>();
    private final Map<String, Integer> viewModes = new HashMap<>();
    private final Map<String, Boolean> playing = new HashMap<>();

    public static boolean setSDKContext(SDKContext context) {
        sContext = context;
        return context != null;
    }

    public static boolean setUser(String userID, String userName) {
        sUserId = userID == null ? "" : userID;
        sUserName = userName == null ? "" : userName;
        return !sUserId.isEmpty();
    }

    public static void setTestEnv(boolean testEnv) {
        sTestEnv = testEnv;
    }

    public static void setVerbose(boolean verbose) {
        sVerbose = verbose;
    }

    public static void setBusinessType(int type) {
        sBusinessType = type;
    }

    public static void requireHardwareEncoder(boolean require) {
        sHardwareEncoder = require;
    }

    public static void requireHardwareDecoder(boolean require) {
        sHardwareDecoder = require;
    }

    /** Needs setSDKContext first; the sign key must not be empty. */
    public boolean initSDK(long appID, byte[] appSignature) {
        // Any non-empty signature is accepted and the app ID is not checked, whereas the SDK
        // verifies the pair.
        if (sContext == null || appSignature == null || appSignature.length == 0) {
            return false;
        }
        appId = appID;
        initialized = true;
        return true;
    }

    /** Releases the engine; initSDK must run again before the next room. */
    public boolean unInitSDK() {
        // Only the flag drops: room membership, a publish and any plays stay in place and the
        // other members are not told, while the SDK's uninit ends all of them.
        initialized = false;
        return true;
    }

    /**
     * The config never reaches an encoder; only its resolution, frame rate and bitrate are read
     * back, for the sizes and quality figures sent to callbacks.
     */
    public boolean setAVConfig(ZegoAvConfig config) {
        if (config == null) {
            return false;
        }
        avConfig = config;
        return true;
    }

    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        this.audienceCreateRoom = audienceCreateRoom;
        this.userStateUpdate = userStateUpdate;
    }

    /**
     * AEC, noise suppression, beautifying and traffic control are recorded but change nothing
     * here, as no audio or video is processed; the boolean ones always return true.
     */
    public boolean enableAEC(boolean enable) {
        aec = enable;
        return true;
    }

    public boolean enableNoiseSuppress(boolean enable) {
        noiseSuppress = enable;
        return true;
    }

    public boolean enableBeautifying(int feature) {
        beautifyFeature = feature;
        return true;
    }

    public void enableTrafficControl(int properties, boolean enable) {
        trafficControlProperty = properties;
        trafficControl = enable;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
        liveEventCallback = callback;
    }

    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {
        deviceEventCallback = callback;
    }

    /**
     * Joins the room as the user given to setUser. Returns 1 when the request is taken, 0 when the
     * SDK is not initialised or the user is unset. The callback gets 0 and the streams the other
     * members already publish.
     */
    public int loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        if (!initialized || roomID == null || roomID.isEmpty() || sUserId.isEmpty()) {
            return 0;
        }
        if (roomId != null && !roomId.equals(roomID)) {
            logoutRoom();
        }
        userId = sUserId;
        userName = sUserName;
        roomId = roomID;
        this.role = role;
        // audienceCreateRoom from setRoomConfig is not checked, so an audience member can open a
        // room no one is in; the SDK refuses that when the setting is false.
        List<ZegoStreamInfo> streams = ZegoRoomRegistry.join(roomID, this);
        ZegoStreamInfo[] array = streams.toArray(new ZegoStreamInfo[0]);
        post(() -> {
            if (callback != null) {
                callback.onLoginCompletion(0, array);
            }
        });
        for (ZegoLiveRoom other : ZegoRoomRegistry.others(roomID, this)) {
            other.onPeerUserUpdate(userId, userName, role, 1);
        }
        // A play started before this login waits for its stream like any other.
        return 1;
    }

    /** Stops publishing and playing, leaves the room; the other members see the stream go. */
    public boolean logoutRoom() {
        if (roomId == null) {
            return false;
        }
        String room = roomId;
        if (publishStreamId != null) {
            stopPublishing();
        }
        for (String streamId : playViews.keySet().toArray(new String[0])) {
            stopPlayingStream(streamId);
        }
        List<ZegoLiveRoom> rest = ZegoRoomRegistry.leave(room, this);
        roomId = null;
        for (ZegoLiveRoom other : rest) {
            other.onPeerUserUpdate(userId, userName, role, 2);
        }
        return true;
    }

    public boolean setPreviewView(Object view) {
        Object old = previewView;
        previewView = view;
        if (old != null && old != view) {
            paintOnMain(old, 0xff000000);
        }
        if (previewing && view != null) {
            paintOnMain(view, localColor());
        }
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        previewViewMode = mode;
        return true;
    }

    public boolean startPreview() {
        if (!initialized) {
            return false;
        }
        boolean first = !previewing;
        previewing = true;
        if (previewView != null) {
            paintOnMain(previewView, localColor());
        }
        if (first && cameraEnabled) {
            int w = avConfig.getVideoEncodeResolutionWidth(), h = avConfig.getVideoEncodeResolutionHeight();
            post(() -> {
                if (publisherCallback != null) {
                    publisherCallback.onCaptureVideoSizeChangedTo(w, h);
                    publisherCallback.onCaptureVideoFirstFrame();
                }
            });
        }
        return true;
    }

    public boolean stopPreview() {
        previewing = false;
        if (previewView != null) {
            paintOnMain(previewView, 0xff000000);
        }
        return true;
    }

    /**
     * Publishes in the current room. The publisher callback gets 0 (or an error code); the other
     * members get onStreamUpdated(STREAM_ADDED) and any pending play of this id starts.
     */
    public boolean startPublishing(String streamID, String title, int flag) {
        // The flag is ignored here; in the SDK it chooses the publish mode, such as join or mix
        // publishing.
        if (streamID == null || streamID.isEmpty()) {
            return false;
        }
        int code;
        if (!initialized) {
            code = ERROR_NOT_INITIALIZED;
        } else if (roomId == null) {
            code = ERROR_NOT_IN_ROOM;
        } else if (!ZegoRoomRegistry.publish(roomId, streamID, this)) {
            code = ERROR_STREAM_ID_TAKEN;
        } else {
            code = 0;
        }
        if (code == 0) {
            publishStreamId = streamID;
            publishTitle = title;
        }
        HashMap<String, Object> info = new HashMap<>();
        info.put("streamID", streamID);
        info.put("roomID", roomId == null ? "" : roomId);
        post(() -> {
            if (publisherCallback != null) {
                publisherCallback.onPublishStateUpdate(code, streamID, info);
                if (code == 0) {
                    publisherCallback.onPublishQualityUpdate(streamID, publishQuality());
                }
            }
        });
        if (code == 0) {
            ZegoStreamInfo[] added = {streamInfo(streamID)};
            for (ZegoLiveRoom other : ZegoRoomRegistry.others(roomId, this)) {
                other.onPeerStreams(STREAM_ADDED, added);
            }
        }
        return true;
    }

    public boolean stopPublishing() {
        String streamID = publishStreamId;
        if (streamID == null || roomId == null) {
            publishStreamId = null;
            return false;
        }
        publishStreamId = null;
        ZegoRoomRegistry.unpublish(roomId, streamID);
        ZegoStreamInfo[] deleted = {streamInfo(streamID)};
        for (ZegoLiveRoom other : ZegoRoomRegistry.others(roomId, this)) {
            other.onPeerStreams(STREAM_DELETED, deleted);
        }
        return true;
    }

    /**
     * Plays a stream of the current room into the view. If no member publishes it yet, the play
     * waits and starts when it is published.
     */
    public boolean startPlayingStream(String streamID, Object view) {
        if (!initialized || streamID == null || streamID.isEmpty()) {
            return false;
        }
        playViews.put(streamID, view);
        playing.put(streamID, false);
        tryStartPlay(streamID);
        return true;
    }

    public boolean updatePlayView(String streamID, Object view) {
        if (streamID == null || !playViews.containsKey(streamID)) {
            return false;
        }
        Object old = playViews.put(streamID, view);
        if (old != null && old != view) {
            paintOnMain(old, 0xff000000);
        }
        repaintPlay(streamID);
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        Object view = playViews.remove(streamID);
        playing.remove(streamID);
        if (view != null) {
            paintOnMain(view, 0xff000000);
        }
        return view != null;
    }

    /**
     * View modes are stored, but painting fills the whole view with one colour regardless; in the
     * SDK they set how video is scaled into the view.
     */
    public boolean setViewMode(int mode, String streamID) {
        viewModes.put(streamID, mode);
        return true;
    }

    /** Turning the camera off shows black to the preview and to everyone playing this client. */
    public boolean enableCamera(boolean enable) {
        cameraEnabled = enable;
        refreshLocalVideo();
        return true;
    }

    public boolean setFrontCam(boolean front) {
        frontCam = front;
        refreshLocalVideo();
        return true;
    }

    /**
     * Speaker settings are only recorded, as no audio is played.
     */
    public boolean enableSpeaker(boolean enable) {
        speakerEnabled = enable;
        return true;
    }

    public boolean setBuiltInSpeakerOn(boolean on) {
        builtInSpeakerOn = on;
        return true;
    }

    // ---- state reads (for tests and the other clients of the room) ----

    public String getRoomID() {
        return roomId;
    }

    public String getPublishStreamID() {
        return publishStreamId;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    public boolean isFrontCam() {
        return frontCam;
    }

    /** True once the stream is published by another member and plays into its view. */
    public boolean isPlaying(String streamID) {
        return Boolean.TRUE.equals(playing.get(streamID));
    }

    String userId() {
        return userId;
    }

    ZegoStreamInfo streamInfo(String streamID) {
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.userID = userId;
        info.userName = userName;
        info.streamID = streamID;
        info.extraInfo = publishTitle == null ? "" : publishTitle;
        return info;
    }

    // ---- events from the other clients of the room ----

    void onPeerStreams(int type, ZegoStreamInfo[] streams) {
        String room = roomId;
        post(() -> {
            if (roomCallback != null) {
                roomCallback.onStreamUpdated(type, streams, room);
            }
        });
        for (ZegoStreamInfo s : streams) {
            if (!playViews.containsKey(s.streamID)) {
                continue;
            }
            if (type == STREAM_ADDED) {
                tryStartPlay(s.streamID);
            } else if (Boolean.TRUE.equals(playing.get(s.streamID))) {
                playing.put(s.streamID, false);
                Object view = playViews.get(s.streamID);
                if (view != null) {
                    paintOnMain(view, 0xff000000);
                }
                post(() -> {
                    if (playerCallback != null) {
                        playerCallback.onPlayStateUpdate(ERROR_STREAM_DELETED, s.streamID);
                    }
                });
            }
        }
    }

    void onPeerUserUpdate(String peerId, String peerName, int peerRole, int flag) {
        if (!userStateUpdate) {
            return;
        }
        ZegoUserState state = new ZegoUserState();
        state.userID = peerId;
        state.userName = peerName;
        state.roomRole = peerRole;
        state.updateFlag = flag;
        String room = roomId;
        int count = room == null ? 0 : ZegoRoomRegistry.members(room).size();
        post(() -> {
            if (imCallback != null) {
                imCallback.onUserUpdate(new ZegoUserState[]{state}, 2);
                imCallback.onUpdateOnlineCount(room, count);
            }
        });
    }

    /** Called when this client's camera state changes: repaint its preview and its viewers. */
    void refreshLocalVideo() {
        if (previewing && previewView != null) {
            paintOnMain(previewView, localColor());
        }
        if (roomId != null && publishStreamId != null) {
            for (ZegoLiveRoom other : ZegoRoomRegistry.others(roomId, this)) {
                other.repaintPlay(publishStreamId);
            }
        }
    }

    // ---- helpers ----

    private void tryStartPlay(String streamID) {
        if (roomId == null || Boolean.TRUE.equals(playing.get(streamID))) {
            return;
        }
        ZegoLiveRoom publisher = ZegoRoomRegistry.publisherOf(roomId, streamID);
        if (publisher == null || publisher == this) {
            return;
        }
        playing.put(streamID, true);
        repaintPlay(streamID);
        int w = publisher.avConfig.getVideoEncodeResolutionWidth(), h = publisher.avConfig.getVideoEncodeResolutionHeight();
        ZegoPlayStreamQuality quality = new ZegoPlayStreamQuality();
        quality.vrndFps = quality.vdecFps = quality.vnetFps = publisher.avConfig.getVideoFPS();
        quality.vkbps = publisher.avConfig.getVideoBitrate() / 1000.0;
        quality.width = w;
        quality.height = h;
        post(() -> {
            if (playerCallback != null) {
                playerCallback.onPlayStateUpdate(0, streamID);
                playerCallback.onVideoSizeChangedTo(streamID, w, h);
                playerCallback.onPlayQualityUpdate(streamID, quality);
            }
        });
    }

    private void repaintPlay(String streamID) {
        Object view = playViews.get(streamID);
        if (view == null || roomId == null) {
            return;
        }
        ZegoLiveRoom publisher = ZegoRoomRegistry.publisherOf(roomId, streamID);
        int color = publisher != null && publisher != this && Boolean.TRUE.equals(playing.get(streamID))
                ? publisher.localColor() : 0xff000000;
        paintOnMain(view, color);
    }

    private int localColor() {
        return cameraEnabled ? ZegoViewPainter.colorFor(userId.isEmpty() ? sUserId : userId, frontCam) : 0xff000000;
    }

    /**
     * Quality figures are computed from the config rather than measured as in the SDK, e.g. a
     * 1200000 bitrate reports 1200.0 kbps, and a disabled camera reports 0 fps.
     */
    private ZegoPublishStreamQuality publishQuality() {
        ZegoPublishStreamQuality q = new ZegoPublishStreamQuality();
        q.vcapFps = q.vencFps = q.vnetFps = cameraEnabled ? avConfig.getVideoFPS() : 0;
        q.vkbps = avConfig.getVideoBitrate() / 1000.0;
        q.width = avConfig.getVideoEncodeResolutionWidth();
        q.height = avConfig.getVideoEncodeResolutionHeight();
        return q;
    }

    private static void paintOnMain(Object view, int color) {
        post(() -> ZegoViewPainter.paint(view, color));
    }

    private static void post(Runnable r) {
        MainLooperHelper.getInstance().postRunnable(r);
    }
}
