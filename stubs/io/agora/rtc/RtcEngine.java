// Stand-in for the Agora RTC engine (host SDK not rebuilt): channels and callbacks in this process, views painted a plain colour.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.FileWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One engine is one client. joinChannel enters the in-process {@link AgoraChannelRegistry}; the
 * other members hear of a user only when an engine really joins the same channel. Callbacks are
 * posted to the main looper.
 */
public class RtcEngine {
    private static final int BLACK = 0xff000000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String appId;
    /**
     * Only onJoinChannelSuccess, onUserJoined, onUserOffline, onFirstLocalVideoFrame,
     * onFirstRemoteVideoDecoded and onFirstRemoteAudioDecoded are ever posted to this handler in
     * this stub; Agora also reports connection state changes and errors, which never arrive here.
     */
    private final IRtcEngineEventHandler handler;

    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private boolean videoEnabled;
    private VideoEncoderConfiguration config;
    private String logFile;

    private String channel;
    private int uid;
    private long joinStart;
    private boolean capturing;
    private boolean firstLocalFrameSent;
    private boolean localVideoMuted;
    private boolean frontCamera = true;
    private boolean speakerphone = true;
    private int playbackVolume = 100;
    private VideoCanvas localCanvas;
    /** uid -> canvas the app set up for that remote user */
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    /** remote uids whose first video frame was already reported */
    private final Set<Integer> decodedVideo = new HashSet<>();

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    /** Throws when the app id is empty, as the SDK does. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("invalid app id");
        }
        return new RtcEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId, handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new RendererView(context);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        clientRole = role;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        config = configuration;
        return 0;
    }

    public int setLogFile(String filePath) {
        logFile = filePath;
        log("engine created, app id length " + appId.length());
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        paintLocal();
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
            paintRemote(canvas.uid);
        }
        return 0;
    }

    public int startPreview() {
        if (!videoEnabled) {
            return Constants.ERR_NOT_READY;
        }
        startCapture();
        return 0;
    }

    public int stopPreview() {
        if (channel == null) {
            capturing = false;
            firstLocalFrameSent = false;
            paintLocal();
        }
        return 0;
    }

    /**
     * Joins as the given uid (0 picks a free one). The engine gets onJoinChannelSuccess and one
     * onUserJoined per broadcaster already there; those broadcasters get onUserJoined for this one.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        // The token and optionalInfo are ignored in this stub, whereas Agora rejects a join whose
        // token is missing or invalid when the project requires tokens.
        if (channelName == null || channelName.isEmpty()) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        int joined = AgoraChannelRegistry.join(channelName, optionalUid, this);
        if (joined == 0) {
            return Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        uid = joined;
        joinStart = SystemClock.elapsedRealtime();
        decodedVideo.clear();
        log("join channel " + channelName + " uid " + joined);
        String ch = channelName;
        // Elapsed is always 0 in this stub; Agora reports the time from the joinChannel call to
        // this callback.
        post(() -> handler.onJoinChannelSuccess(ch, joined, 0));
        for (RtcEngine other : AgoraChannelRegistry.others(channelName, this)) {
            if (other.isBroadcaster()) {
                userJoined(other);
            }
            if (isBroadcaster()) {
                other.userJoined(this);
            }
        }
        // Capture starts after the others know of this user, so they get its first frame next.
        if (videoEnabled && isBroadcaster()) {
            startCapture();
        }
        return 0;
    }

    /** Leaves the channel; the other members get onUserOffline(uid, USER_OFFLINE_QUIT). */
    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        String ch = channel;
        int me = uid;
        AgoraChannelRegistry.leave(ch, me);
        channel = null;
        uid = 0;
        capturing = false;
        firstLocalFrameSent = false;
        decodedVideo.clear();
        log("leave channel " + ch);
        for (int remote : remoteCanvases.keySet()) {
            paintRemote(remote);
        }
        paintLocal();
        if (isBroadcaster()) {
            for (RtcEngine other : AgoraChannelRegistry.others(ch, this)) {
                other.userOffline(me, Constants.USER_OFFLINE_QUIT);
            }
        }
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        paintLocal();
        refreshViewers();
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        paintLocal();
        refreshViewers();
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        playbackVolume = volume;
        return 0;
    }

    // ---- state reads (for tests and the other engines of the channel) ----

    public String getChannel() {
        return channel;
    }

    public int getUid() {
        return uid;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int getPlaybackVolume() {
        return playbackVolume;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    // ---- events between engines ----

    private void userJoined(RtcEngine other) {
        int otherUid = other.uid;
        int elapsed = (int) (SystemClock.elapsedRealtime() - joinStart);
        post(() -> handler.onUserJoined(otherUid, elapsed));
        // No audio exists in this stub, so this fires as soon as the user is known rather than
        // when Agora would decode the first audio frame.
        post(() -> handler.onFirstRemoteAudioDecoded(otherUid, elapsed));
        if (other.sendsVideo()) {
            remoteVideoArrived(other);
        }
        paintRemote(otherUid);
    }

    private void userOffline(int otherUid, int reason) {
        decodedVideo.remove(otherUid);
        post(() -> handler.onUserOffline(otherUid, reason));
        paintRemote(otherUid);
    }

    private void remoteVideoArrived(RtcEngine other) {
        if (!decodedVideo.add(other.uid)) {
            return;
        }
        int otherUid = other.uid;
        int w = other.width(), h = other.height();
        int elapsed = (int) (SystemClock.elapsedRealtime() - joinStart);
        post(() -> handler.onFirstRemoteVideoDecoded(otherUid, w, h, elapsed));
    }

    /** This engine's video changed: the members showing it repaint. */
    private void refreshViewers() {
        if (channel == null) {
            return;
        }
        for (RtcEngine other : AgoraChannelRegistry.others(channel, this)) {
            if (sendsVideo()) {
                other.remoteVideoArrived(this);
            }
            other.paintRemote(uid);
        }
    }

    // ---- helpers ----

    private void startCapture() {
        capturing = true;
        paintLocal();
        if (!firstLocalFrameSent && !localVideoMuted) {
            firstLocalFrameSent = true;
            int w = width(), h = height();
            // The elapsed argument is always 0 in this stub.
            post(() -> handler.onFirstLocalVideoFrame(w, h, 0));
        }
        refreshViewers();
    }

    private boolean isBroadcaster() {
        return channelProfile == Constants.CHANNEL_PROFILE_COMMUNICATION || clientRole == Constants.CLIENT_ROLE_BROADCASTER;
    }

    private boolean sendsVideo() {
        return channel != null && videoEnabled && capturing && !localVideoMuted && isBroadcaster();
    }

    private int width() {
        return config == null ? 640 : config.dimensions.width;
    }

    private int height() {
        return config == null ? 360 : config.dimensions.height;
    }

    private int color() {
        // One colour per engine, the same in its preview and in the views that play it.
        int h = System.identityHashCode(this) * 31;
        int r = 64 + (h & 0x7f), g = 64 + ((h >> 8) & 0x7f), b = 64 + ((h >> 16) & 0x7f);
        if (!frontCamera) {
            r /= 2;
            g /= 2;
            b /= 2;
        }
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    private void paintLocal() {
        if (localCanvas != null && localCanvas.view != null) {
            paint(localCanvas.view, capturing && !localVideoMuted ? color() : BLACK);
        }
    }

    private void paintRemote(int remoteUid) {
        VideoCanvas canvas = remoteCanvases.get(remoteUid);
        if (canvas == null || canvas.view == null) {
            return;
        }
        RtcEngine remote = channel == null ? null : AgoraChannelRegistry.member(channel, remoteUid);
        paint(canvas.view, remote != null && remote != this && remote.sendsVideo() ? remote.color() : BLACK);
    }

    private static void paint(View view, int color) {
        post(() -> {
            if (view instanceof RendererView) {
                ((RendererView) view).show(color);
            } else if (!(view instanceof TextureView)) {
                view.setBackgroundColor(color);
            }
        });
    }

    private void log(String line) {
        if (logFile == null) {
            return;
        }
        try (FileWriter w = new FileWriter(logFile, true)) {
            w.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (Exception ignored) {
            // The log is best effort, as the SDK's own.
        }
    }

    /**
     * Every callback of this stub runs on the main looper, unlike Agora, which calls the event
     * handler on its own thread, so code that only works on the UI thread can pass here and fail
     * with the real engine.
     */
    private static void post(Runnable r) {
        MAIN.post(r);
    }

    /** The renderer view: a SurfaceView that shows the colour of the video it stands for. */
    static final class RendererView extends SurfaceView {
        RendererView(Context context) {
            super(context);
            setBackgroundColor(BLACK);
        }

        void show(int color) {
            setBackgroundColor(color);
            invalidate();
        }
    }
}
