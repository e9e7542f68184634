/*
 * Wraps one lazily created Agora RtcEngine behind the room interface used by the video-chat
 * presenter. The engine is built and configured on first use by getRtcEngine, which every engine
 * call goes through except logoutRoom. logoutRoom leaves a channel only if an engine already
 * exists. A HandlerThread named VideoWorkThread backs workHandler. When destroy, startPreview,
 * stopPreview or loginRoom2 run on any other thread, they post a message to that handler instead
 * of acting. Engine events go to an AgoraEventHandler built with this client, and the presenter's
 * callback is kept in mListener through setListener.
 */
package app.video.proxy;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.stringcare.library.SC;
import com.sun.common.core.App;

import in.videocall.hara.R;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.util.ArrayList;

import app.util.DateFormatter;
import com.tools.log.Logger;

public class VideoRtcClient implements VideoChatRoomInterface {
    /**
     * Process-wide instance, null until the first getInstance call creates it.
     */
    public static VideoRtcClient mClient = null;
    /**
     * Fixed external-storage path that getRtcEngine gives the engine for its log; collectLogFiles
     * reads and renames files in the same directory.
     */
    public static final String LOG_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "agora-rtc.log";
    public final IRtcEngineEventHandler agoraEventHandler;
    public RtcEngine mRtcEngine;
    public VideoChatPresenter2.ZegoCallback mListener;
    public HandlerThread workThread;
    public Handler workHandler;
    /**
     * The camera side the engine is assumed to use; it starts true and only setFrontCam changes
     * it.
     */
    public boolean frontCamera = true;


    public VideoRtcClient() {
        agoraEventHandler = new AgoraEventHandler(this);
        workThread = new HandlerThread("VideoWorkThread");
        // The thread must be started before the handler is built, because getLooper returns null
        // for a thread that has not been started.
        workThread.start();
        workHandler = new RoomMessageHandler(this, workThread.getLooper());
    }

    /**
     * The first call creates the client, and with it the work thread; later calls return the same
     * object.
     */
    public static VideoRtcClient getInstance() {
        if (mClient == null) {
            mClient = new VideoRtcClient();
        }
        return mClient;
    }


    /**
     * Renames agora-rtc.log and up to 100 numbered logs, agora-rtc_0.log to agora-rtc_99.log, by
     * prefixing each with its last-modified time formatted by DateFormatter plus an underscore,
     * and returns the new absolute paths. For example, agora-rtc_3.log becomes the formatted time,
     * an underscore, then agora-rtc_3.log. If agora-rtc.log itself is missing, it returns null
     * without looking at the numbered files.
     */
    public static ArrayList<String> collectLogFiles() {
        File cur = new File(LOG_FILE_PATH);
        ArrayList<String> files = new ArrayList<>();
        if (!cur.exists()) {
            return null;
        }
        File realLog = new File(Environment.getExternalStorageDirectory() +
                File.separator + DateFormatter.formatDateTimeFilename(cur.lastModified()) + "_" + cur.getName());
        cur.renameTo(realLog);
        files.add(realLog.getAbsolutePath());
        // A numbered file that does not exist is skipped; any Throwable stops the scan and keeps
        // the paths gathered so far.
        for (int i = 0; i < 100; i++) {
            try {
                cur = new File(Environment.getExternalStorageDirectory() + File.separator + "agora-rtc_" + i + ".log");
                if (cur.exists()) {
                    realLog = new File(Environment.getExternalStorageDirectory() +
                            File.separator + DateFormatter.formatDateTimeFilename(cur.lastModified()) + "_" + cur.getName());
                    cur.renameTo(realLog);
                    files.add(realLog.getAbsolutePath());
                }
            } catch (Throwable e) {
                e.printStackTrace();
                break;
            }
        }
        return files;
    }

    public static VideoChatPresenter2.ZegoCallback getListener(VideoRtcClient client) {
        return client.mListener;
    }

    public static VideoChatPresenter2.ZegoCallback getRtcListener(VideoRtcClient client) {
        return client.mListener;
    }


    public final void destroy() {
        // Off the work thread the request is posted to the work handler.
        if (!TextUtils.equals(Thread.currentThread().getName(), "VideoWorkThread")) {
            workHandler.sendEmptyMessage(4112);
            return;
        }
        // Pending callbacks and messages are removed before the looper quits, so nothing already
        // queued runs after destroy.
        workHandler.removeCallbacksAndMessages(null);
        workThread.quit();
    }

    @Override
    public void enableCamera(boolean enabled) {
        getRtcEngine().muteLocalVideoStream(!enabled);
    }

    @Override
    public void enableSpeaker(boolean enabled) {
        // Speaker on and off is done by setting remote playback volume to 100 or 0, not by
        // changing the audio route; routing is done by setBuiltInSpeakerOn.
        getRtcEngine().adjustPlaybackSignalVolume(enabled ? 100 : 0);
    }

    @Override
    public void enableVideo() {
        getRtcEngine().enableVideo();
    }

    /**
     * Creates the engine once from the app context, the value SC.reveal returns for the ago_id
     * resource and agoraEventHandler, then applies the settings below; later calls return the same
     * engine. A creation failure is rethrown as a RuntimeException carrying the stack trace.
     */
    public final RtcEngine getRtcEngine() {
        if (mRtcEngine == null) {
            try {
                mRtcEngine = RtcEngine.create(App.getInstance(), SC.reveal(R.string.ago_id), agoraEventHandler);
            } catch (Exception e) {
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
            mRtcEngine.setChannelProfile(io.agora.rtc.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.enableVideo();
            mRtcEngine.setLogFile(LOG_FILE_PATH);
            // The encoder is set to 640x480 at 15 fps with portrait orientation fixed, and the
            // broadcaster role lets this side publish.
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));

            mRtcEngine.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
        }
        return mRtcEngine;
    }

    @Override
    public final void logoutRoom() {
        Logger.i("VideoChat", "logoutRoom");
        // The field is checked directly, so logging out never creates an engine just to leave.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }

    @Override
    public void setBuiltInSpeakerOn(boolean on) {
        getRtcEngine().setEnableSpeakerphone(on);
    }

    @Override
    public void setFrontCam(boolean front) {
        // switchCamera toggles rather than picking a side, so nothing happens when the requested
        // side already matches frontCamera; otherwise it makes one toggle and updates the flag.
        if (frontCamera == front) {
            return;
        }
        getRtcEngine().switchCamera();
        frontCamera = front;
    }

    @Override
    public void setListener(@NonNull VideoChatPresenter2.ZegoCallback listener) {
        mListener = listener;
    }

    public void setupLocalVideo(VideoCanvas local) {
        Logger.i("VideoChat", "setupLocalVideo");
        getRtcEngine().setupLocalVideo(local);
    }

    public void setupRemoteVideo(VideoCanvas remoteVideoCanvas) {
        Logger.i("VideoChat", "setupRemoteVideo");
        getRtcEngine().setupRemoteVideo(remoteVideoCanvas);
    }

    public final void startPreview(SurfaceView surfaceView, int channel) {
        // Off the work thread, the surface and channel are packed into an Object array in obj and
        // posted with what 8212. On it, a hidden-mode canvas with channel in its uid slot becomes
        // the local view before the preview starts.
        if (!TextUtils.equals(Thread.currentThread().getName(), "VideoWorkThread")) {
            Message message = Message.obtain();
            message.what = 8212;
            message.obj = new Object[]{surfaceView, channel};
            workHandler.sendMessage(message);
            return;
        }
        Logger.i("VideoChat", "startPreview");
        getRtcEngine().setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, channel));
        getRtcEngine().startPreview();
    }

    public final void stopPreview() {
        if (!TextUtils.equals(Thread.currentThread().getName(), "VideoWorkThread")) {
            workHandler.sendEmptyMessage(8213);
            return;
        }
        Logger.i("VideoChat", "stopPreview");
        getRtcEngine().stopPreview();
    }

    @Override
    public final void loginRoom2(String roomId, int channel) {
        // Off the work thread, the room id goes into a one-element String array and channel into
        // arg1, posted with what 8208. On it, joinChannel gets a null token, the room id as the
        // channel name, OpenLive as the extra info and channel as the uid.
        if (!TextUtils.equals(Thread.currentThread().getName(), "VideoWorkThread")) {
            Message message = Message.obtain();
            message.what = 8208;
            message.obj = new String[]{roomId};
            message.arg1 = channel;
            workHandler.sendMessage(message);
            return;
        }
        Logger.i("VideoChat", "loginRoom channel=" + roomId);
        getRtcEngine().joinChannel(null, roomId, "OpenLive", channel);
    }
}
