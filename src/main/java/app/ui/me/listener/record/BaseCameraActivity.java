/*
 * Base activity that draws the camera preview on a GLSurfaceView through CameraRenderer, passes
 * each frame to a FaceRenderer supplied by the subclass, and can record the drawn textures to an
 * MP4 through VideoMuxer and VideoEncoder. Frames arrive in onFrame, are drawn, then go to
 * dispatchFrame, which encodes them only while eglContextHolder is set. renderCallback (a
 * SurfaceListener) sets that holder on the GL thread when an encoder surface is created and clears
 * it when the surface is destroyed. It also resets mStartTime, which the first encoded frame fills
 * in again, and ProgressRunnable shows the elapsed time. The accelerometer feeds the renderer's
 * device orientation between onResume and onPause.
 */
package app.ui.me.listener.record;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sun.common.widgets.other.RecordBtn;

import in.videocall.hara.R;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.ui.me.listener.record.renderer.CameraRenderer;
import app.util.FileUtils;
import app.util.NotchUtils;
import app.util.ToastUtils;
import render.FaceRenderer;
import render.encoder.MediaEncoder;
import render.encoder.VideoEncoder;
import render.encoder.VideoMuxer;
import render.gles.core.GlUtils;
import render.util.DateUtils;
import render.util.RecordConstants;

public abstract class BaseCameraActivity extends AppCompatActivity implements CameraRenderer.RenderListener, SensorEventListener, FaceRenderer.StatusListener, FaceRenderer.ProgressListener {
    public static final String TAG;
    public RecordBtn recordBtn;
    public GLSurfaceView glSurfaceView;
    public SensorManager sensorManager;
    public Sensor sensor;
    public CameraRenderer glRenderer;
    public FaceRenderer renderer;
    /**
     * Non-null only between an encoder surface being created and destroyed; while null, frames are
     * drawn but not encoded.
     */
    public VideoEncoder eglContextHolder;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (NotchUtils.hasNotch(this)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.c1activity_fu_base);
        glSurfaceView = (GLSurfaceView)findViewById(R.id.fu_base_gl_surface);
        glSurfaceView.setEGLContextClientVersion(2);
        // The activity is the renderer's RenderListener, so onSurfaceCreated, onSizeChanged and
        // onFrame below are called back by CameraRenderer.
        glRenderer = new CameraRenderer(this, glSurfaceView, this);
        glSurfaceView.setRenderer(glRenderer);
        // Frames are drawn only when a render is requested, not continuously.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 获取加速度传感器
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The FaceRenderer exists before the subclass's onCreate runs, so the subclass may use it
        // there.
        renderer = createRenderer();
        onCreate();

    }

    public abstract void onCreate();

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);//解绑传感器的监听，界面切到后台后不在接收数据回调
        // pause and destroy run in the reverse order of onResume's create and resume.
        glRenderer.onPause();
        glRenderer.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        glRenderer.onCreate();
        glRenderer.onResume();
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);//绑定传感器的监听，界面显示时继续接收数据回调
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // A reading must exceed 3 on x or y to change orientation, so a device lying flat
            // keeps its last orientation. The stronger axis wins: x=9.5, y=1 gives 0; x=2, y=-6
            // gives 270.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (x > 0) renderer.setDeviceOrientation(0);
                    else renderer.setDeviceOrientation(180);
                } else {
                    if (y > 0) renderer.setDeviceOrientation(90);
                    else renderer.setDeviceOrientation(270);
                }
            }
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderer.initRenderer();
    }

    public abstract FaceRenderer createRenderer();

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    public void onClick(View v) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean shouldHide = super.onTouchEvent(event);
        if (shouldHide) {
            return true;
        }
        // subclasses may react here; the event is not consumed either way
        shouldConsumeTouch();
        return false;
    }

    public boolean shouldConsumeTouch() {
        return true;
    }


    public VideoMuxer videoRecorder;

    public void startRecording() {
        ToastUtils.showEmptyToast("start record");
        try {
            // The name is the app name, an underscore, the current date and ".mp4". It is passed
            // through FileUtils.buildVideoName and placed under RecordConstants.VIDEO_DIR.
            String fileName = getString(R.string.app_name) + "_" + DateUtils.getCurrentDate()+".mp4";
            videoFile = new File(RecordConstants.VIDEO_DIR, FileUtils.buildVideoName(fileName));
            videoRecorder = new VideoMuxer(videoFile.getAbsolutePath());
            // The encoder is sized to the camera and is not kept here; eglContextHolder is set
            // only later, by renderCallback's onSurfaceCreated.
            new VideoEncoder(videoRecorder, renderCallback, glRenderer.getCameraWidth(), glRenderer.getCameraHeight());
            // prepare must come before startRecording.
            videoRecorder.prepare();
            videoRecorder.startRecording();
        } catch (IOException ex) {
            // Failures are logged, the muxer is stopped and cleared and videoFile is cleared, so
            // nothing is played back or uploaded.
            Log.e(TAG, "startCapture:", ex);
            if (videoRecorder != null) {
                videoRecorder.stopRecording();
                videoRecorder = null;
            }
            videoFile = null;
            ToastUtils.showEmptyToast("record failed");
        }
    }

    public void stopRecording() {
        ToastUtils.showEmptyToast("stop record");
        // The null check makes a repeated stop harmless. videoFile is kept, so the finished
        // recording can still be played back.
        if (videoRecorder != null) {
            videoRecorder.stopRecording();
            videoRecorder = null;
        }
    }

    @Override
    public void onStatus(int status) {
        runOnUiThread(new EmptyRunnable(this));
    }

    @Override
    public void onProgress(double progress, double max) {
        runOnUiThread(new NoopRunnable(this));
    }

    @Override
    public void startRender() {
        renderer.releaseRenderer();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        renderer.updateSize(width, height);
    }


    @Override
    public int onFrame(byte[] bytes, int textureId, int width, int height, float[] matrix, long timeNs) {
        int textureNo = 0;
        // Camera frames are drawn from the texture. Otherwise the bytes are copied into
        // frameBuffer, which is reallocated only when the size changes, and drawn from that copy.
        // Null bytes leave textureNo at 0, which is still dispatched.
        if (frameFromCamera) {
            textureNo = renderer.drawFrame(bytes, textureId, width, height);
        } else {
            if (bytes != null) {
                if (frameBuffer == null || frameBuffer.length != bytes.length) {
                    frameBuffer = new byte[bytes.length];
                }
                System.arraycopy(bytes, 0, frameBuffer, 0, bytes.length);
                textureNo = renderer.drawFrameBytes(frameBuffer, width, height);
            }
        }
        dispatchFrame(textureNo, matrix, timeNs / RecordConstants.TIMESTAMP_DIVISOR);
        return textureNo;
    }

    public void dispatchFrame(int textureNo, float[] matrix, long timeStamp) {
        if (eglContextHolder != null) {
            eglContextHolder.encodeFrame(textureNo, matrix, GlUtils.IDENTITY_MATRIX);
            // Zero marks "no frame yet since the last reset", so the first encoded frame of a
            // recording becomes the reference for the elapsed time.
            if (mStartTime == 0)
                mStartTime = timeStamp;
            runOnUiThread(new ProgressRunnable(this, timeStamp));
        }
    }

    /**
     * Volatile because ProgressRunnable reads it on the UI thread while dispatchFrame and
     * SurfaceListener write it on other callbacks.
     */
    public volatile long mStartTime = 0;

    public void scheduleOnView(View v) {
        if (v != null) {
            // Removing before posting keeps at most one pending reset on that view.
            v.removeCallbacks(resetTask);
            v.post(resetTask);
        }
    }

    public Runnable resetTask = new RenderResetRunnable(this);

    public static long getStartTime(BaseCameraActivity activity) {
        return activity.mStartTime;
    }

    public static long setStartTime(BaseCameraActivity activity, long startTime) {
        return activity.mStartTime = startTime;
    }

    public final MediaEncoder.Listener renderCallback = new SurfaceListener(this);

    /**
     * Returns the value it stored, so helper classes can set the field and use the result in one
     * step.
     */
    public static VideoEncoder setEglContextHolder(BaseCameraActivity activity, VideoEncoder eglContextHolder) {
        activity.eglContextHolder = eglContextHolder;
        return eglContextHolder;
    }
    public File videoFile;

    /**
     * Chooses in onFrame between drawing the camera texture and drawing a copy of the frame bytes.
     */
    public volatile boolean frameFromCamera = true;
    public byte[] frameBuffer;

    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Calls the onHideOverlay hook with false; the hook does nothing here unless a subclass
     * overrides it.
     */
    public final Runnable hideOverlayTask = new HideOverlayRunnable(this);

    public void onHideOverlay(boolean hideOverlay) {

    }

    static {
        TAG = "\u1889";
    }
}
