/*
 * Activity that records a short clip with a beauty-filtered camera, plays it back and uploads it.
 * Tapping the record button starts a four-tick countdown before recording, then
 * `processRecordedVideo` shows a loading dialog and starts playback two seconds later. The finish
 * button checks the file's extension and size before asking the presenter to upload. Upload
 * failure or cancellation shows a dialog that closes after three seconds. Every timer is handed to
 * `mPresenter.addDisposable`, so no countdown, playback delay or auto-dismiss runs while
 * `mPresenter` is null.
 */
package com.sun.common.ui.act.mvp.me.record;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sun.common.core.App;

import in.videocall.hara.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.beauty.BeautyRenderer;
import com.tools.log.Logger;
import app.ui.dialog.DialogHelper;
import app.ui.me.listener.record.VideoUploadView;
import app.ui.me.listener.record.CountdownConsumer;
import app.ui.me.listener.record.BaseCameraActivity;
import app.ui.me.listener.record.BackKeyListener;
import app.ui.me.listener.record.UploadPresenterContract;
import app.ui.me.listener.record.PlaybackConsumer;
import app.ui.me.listener.record.RecordListener;
import app.ui.me.listener.record.DismissConsumer;
import app.ui.me.listener.record.VideoUploadPresenter;
import app.util.CountdownObservable;
import app.util.FileUtils;
import app.util.ToastUtils;
import app.util.ViewUtils;
import app.analytics.Analytics;

public class UIVideoRecord extends BaseCameraActivity implements VideoUploadView, View.OnClickListener {


    public StandardGSYVideoPlayer videoPlayer;
    /**
     * The loading dialog is created lazily by `onComplete`, re-shown on later recordings and
     * dismissed in `onStart`.
     */
    public DialogFragment mDialog;
    /**
     * Both flags start false and flip on each tap of their button, and the matching icon changes
     * with them.
     */
    public boolean isBeautyEnabled;
    public boolean isCameraReversed;

    public TextView countDownView;

    public UploadPresenterContract mPresenter;


    @Override
    public void setPresenter(UploadPresenterContract presenter) {
        // This is the only place `mPresenter` is assigned; `onCreate` builds the presenter with
        // this view but keeps no reference itself.
        mPresenter = presenter;
    }


    @Override
    public BeautyRenderer createRenderer() {
        BeautyRenderer.Builder builder = new BeautyRenderer.Builder(App.getInstance());
        // Builds the renderer through its builder with a count of 1.
        builder.setCount(1);
        return builder.build();
    }


    @Override
    public void onCreate() {
        ViewUtils.setOnClickListener(findViewById(R.id.closeBtn), this);
        ViewUtils.setOnClickListener(findViewById(R.id.infoBtn), this);
        ViewUtils.setOnClickListener(findViewById(R.id.beautyBtn), this);
        ViewUtils.setOnClickListener(findViewById(R.id.cameraReverseBtn), this);
        ViewUtils.setOnClickListener(findViewById(R.id.restartBtn), this);
        ViewUtils.setOnClickListener(findViewById(R.id.finishBtn), this);
        ViewUtils.setOnClickListener(findViewById(R.id.fu_base_record), this);

        videoPlayer = findViewById(R.id.video_player);
        countDownView = findViewById(R.id.countDownView);
        recordBtn = findViewById(R.id.fu_base_record);
        // 12 * 1000 gives a maximum of 12000 for the record button.
        recordBtn.setMax(12 * 1000);
        recordBtn.setOnRecordListener(new RecordListener(this));
        new VideoUploadPresenter(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter != null) {
            mPresenter.onDestroy();
        }
        // `mPresenter` is null-checked here but `videoPlayer` is not, so this relies on `onCreate`
        // having run.
        videoPlayer.release();
    }


    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.release();
        Analytics.getInstance().onEvent("stop_the_record_on_pause");
        // Leaving the screen releases the player and ends the activity, so a recording never
        // resumes after a pause.
        finish();
    }



    @Override
    public void onUploadStarted(long size) {
    }

    @Override
    public void showUploadProgress(String path, long time) {
        // The time argument is ignored; only the path is forwarded to `uploadFile`.
        if(mPresenter != null) {
            mPresenter.uploadFile(path);
        }
    }

    @Override
    public void onUploadFailed() {
        DialogFragment dialog = DialogHelper.showUploadRecordVideoDialog(this, false);
        dismissAfterDelay(dialog);

    }

    @Override
    public void onUploadCancelled() {
        // Restores the pre-recording state, the same steps the restart button runs, before
        // reporting the cancellation.
        ViewUtils.setEnabled(recordBtn, true);
        ViewUtils.setVisibility(videoPlayer, View.GONE);
        videoPlayer.release();
        showRecordingControls();
        DialogFragment dialog = DialogHelper.showUploadRecordVideoDialog(this, true);
        dismissAfterDelay(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mDialog != null) {
            // Coming back to the screen closes any loading dialog still shown from `onComplete`.
            mDialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.closeBtn:
                Analytics.getInstance().onEvent("click_close_video_record");
                finish();
                break;

            case R.id.infoBtn:
                Analytics.getInstance().onEvent("click_show_vlog_instructions");
                DialogHelper.showVlogInstructionsDialog(this);
                break;

            case R.id.beautyBtn:
                isBeautyEnabled = !isBeautyEnabled;
                // The true branch zeroes every level through `clearBeautyLevels`; the false branch
                // applies the preset levels from `applyBeautyLevels`.
                if(isBeautyEnabled) {
                    Analytics.getInstance().onEvent("click_close_beauty");
                    ViewUtils.setImageResource((ImageView)findViewById(R.id.beautyBtn), R.drawable.coic_beauty_open);
                    clearBeautyLevels();
                } else {
                    Analytics.getInstance().onEvent("click_open_beauty");
                    ViewUtils.setImageResource((ImageView)findViewById(R.id.beautyBtn), R.drawable.cb4ic_beauty_close);
                    applyBeautyLevels();
                }
                break;

            case R.id.cameraReverseBtn:
                isCameraReversed = !isCameraReversed;
                if(isCameraReversed) {
                    Analytics.getInstance().onEvent("click_to_back_camera");
                    ViewUtils.setImageResource((ImageView)findViewById(R.id.cameraReverseBtn), R.drawable.c7uic_camera_reverse_2);
                } else  {
                    Analytics.getInstance().onEvent("click_to_front_camera");
                    ViewUtils.setImageResource((ImageView)findViewById(R.id.cameraReverseBtn), R.drawable.c8uic_camera_reverse);
                }
                scheduleOnView(findViewById(R.id.cameraReverseBtn));
                break;

            case R.id.fu_base_record:
                Analytics.getInstance().onEvent("click_to_start_video_record");
                countDown();
                break;

            case R.id.restartBtn:
                Analytics.getInstance().onEvent("click_to_restart_record");
                ViewUtils.setEnabled(recordBtn, true);
                ViewUtils.setVisibility(videoPlayer, View.GONE);
                videoPlayer.release();
                showRecordingControls();
                break;

            case R.id.finishBtn:
                // Without a recorded file the finish button does nothing at all.
                if(videoFile != null) {
                    Analytics.getInstance().onEvent("click_to_upload_video_record");
                    uploadVideo(videoFile.getAbsolutePath());
                }
                break;
        }
    }

    public final void dismissAfterDelay(DialogFragment dialog) {
        if(mPresenter != null) {
            // After 3000 ms `DismissConsumer` receives the dialog; with no presenter, no timer
            // starts and the dialog stays open.
            mPresenter.addDisposable(CountdownObservable.timer(3000L).subscribe(new DismissConsumer(this, dialog)));
        }
    }



    public final void processRecordedVideo() {
        // Nothing happens until a recording has produced a file.
        if(videoFile == null) {
            return;
        }

        onComplete();
        if(mPresenter != null) {
            // `onComplete` shows the loading dialog first, then `PlaybackConsumer` runs 2000 ms
            // later.
            mPresenter.addDisposable(CountdownObservable.timer(2000L).subscribe(new PlaybackConsumer(this)));
        }
    }

    public static StandardGSYVideoPlayer getVideoPlayer(UIVideoRecord record) {
        // Static accessor that returns the given activity's `videoPlayer`.
        return record.videoPlayer;
    }

    public static void accessShowFinishedControls(UIVideoRecord record) {
        // Static accessor that switches the given activity to its post-recording controls.
        record.showFinishedControls();
    }

    public static void accessProcessRecordedVideo(UIVideoRecord record) {
        record.processRecordedVideo();
    }

    public final void uploadVideo(String url) {
        Logger.i("video origin path=" + url);
        // The extension must equal ".mp4" after lowercasing, so "clip.MP4" passes while "clip.mov"
        // shows the extension-error toast.
        boolean support = TextUtils.equals(FileUtils.getExtension(url).toLowerCase(), ".mp4");
        if(support) {
            // Only files up to 20 MB are accepted
            long length = FileUtils.getFileLength(url);
            // 20 * 1024 * 1024 = 20971520 bytes; a file of exactly that size passes, and one byte
            // more is rejected.
            if(length > 20 * 1024 * 1024) {
                ToastUtils.showToast(getString(R.string.video_size_too_large));
                return;
            }

            // The current time in milliseconds goes to `startUpload` together with the path.
            long currentTimestamp = System.currentTimeMillis();
            if(mPresenter != null) {
                mPresenter.startUpload(url, currentTimestamp);
            }
        } else {
            ToastUtils.showToast(getString(R.string.video_extension_error));
        }
    }


    // 展示录制控件
    public final void showRecordingControls() {
        // Hides restart and finish and shows record, beauty and camera-switch, the reverse of
        // `showFinishedControls`.
        ViewUtils.setVisibility(findViewById(R.id.restartBtn), View.GONE);
        ViewUtils.setVisibility(findViewById(R.id.finishBtn), View.GONE);
        ViewUtils.setVisibility(recordBtn, View.VISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.beautyBtn), View.VISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.cameraReverseBtn), View.VISIBLE);
    }

    // 展示录制完成以后的控制
    public final void showFinishedControls() {
        ViewUtils.setVisibility(findViewById(R.id.restartBtn), View.VISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.finishBtn), View.VISIBLE);
        // `INVISIBLE` rather than `GONE` keeps the record button's layout space, while beauty and
        // camera-switch are removed entirely.
        ViewUtils.setVisibility(recordBtn, View.INVISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.beautyBtn), View.GONE);
        ViewUtils.setVisibility(findViewById(R.id.cameraReverseBtn), View.GONE);
    }


    public final void clearBeautyLevels() {
        // Both level methods do nothing until the base class has a renderer.
        if(renderer == null) {
            return;
        }

        // Zero on all four levels turns the effect off without replacing the renderer.
        renderer.setSmooth(0f);
        renderer.setWhiten(0f);
        renderer.setRuddy(0f);
        renderer.setThinFace(0f);
    }

    public final void applyBeautyLevels() {
        if(renderer == null) {
            return;
        }
        // The preset: smooth 1, whiten 0.5, ruddy 0.5, thin face 0.7.
        renderer.setSmooth(1f);
        renderer.setWhiten(0.5f);
        renderer.setRuddy(0.5f);
        renderer.setThinFace(0.7f);
    }

    // Shows the countdown view and emits four ticks, one per second, before recording starts
    public final void countDown(){
        ViewUtils.setVisibility(countDownView, View.VISIBLE);
        // The record button stays disabled during the countdown so a second tap cannot start
        // another one.
        ViewUtils.setEnabled(recordBtn, false);
        if(mPresenter != null) {
            // `intervalRange(0, 4, 0, 1, SECONDS)` emits 0, 1, 2, 3, the first at once and the
            // last at three seconds. Timing runs on the io scheduler and `CountdownConsumer`
            // receives each value on the main thread.
            mPresenter.addDisposable(io.reactivex.Observable.intervalRange(0L, 4L, 0L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CountdownConsumer(this)));
        }
    }

    public static TextView getCountDownView(UIVideoRecord record) {
        // Static accessor that returns the given activity's countdown view.
        return record.countDownView;
    }





    @Override
    public void onComplete() {
        if(mDialog == null) {
            // First call: creates the waiting dialog with a `BackKeyListener` bound to this
            // activity.
            mDialog = DialogHelper.showLoadingDialogWithKeyListener(this,
                    getResources().getString(R.string.dialog_loading_waiting), new BackKeyListener(this));
        } else if (!mDialog.isAdded()) {
            // Later calls re-show the same dialog only if it is not already added, using the local
            // class name as the fragment tag.
            mDialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    public static UploadPresenterContract getPresenter(UIVideoRecord record) {
        // Static accessor that returns the presenter, which may be null until `setPresenter` is
        // called.
        return record.mPresenter;
    }

}
