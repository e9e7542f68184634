/*
 * Manages chat voice messages through one shared host: a MediaRecorder writing AAC to a file, and
 * a MediaPlayer for one source at a time. startRecord discards any earlier recording, then
 * startRecorder either starts a repeating level ticker or schedules a single retry. complete keeps
 * the file and returns whole seconds, while cancel deletes it. play replaces any current playback,
 * and setPlaying(false) releases the player and notifies the callback once.
 */
package app.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Voice messages of the chat: records one voice file at a time (reporting its level while
 * recording) and plays one voice url at a time.
 */
public class AudioPlayerHost {
    /**
     * Level reports come every 100 ms, about ten a second; a failed start is retried once, 300 ms
     * later.
     */
    public static final long LEVEL_INTERVAL_MS = 100;
    public static final long RETRY_DELAY_MS = 300;
    /**
     * Recordings stop by themselves after this long.
     */
    public static final long MAX_RECORD_MS = 60_000;

    /**
     * Set lazily by getInstance, which is synchronized so that concurrent first calls create a
     * single host.
     */
    public static AudioPlayerHost sInstance;

    public MediaRecorder recorder;
    public String recordPath;
    public long recordStart;
    public DecibelListener decibelListener;
    /**
     * Holds whichever timer is current, the repeating level ticker or the one-shot retry, so
     * disposeTimer cancels either one.
     */
    public Disposable levelTimer;
    /**
     * Limits a failed start to one retry per startRecord, which resets it to false.
     */
    public boolean retried;

    public MediaPlayer mediaPlayer;
    public String playingUrl;
    /**
     * Set true just before asynchronous preparation, so isPlaying already reports a url while it
     * is still loading.
     */
    public boolean playing;
    public PlayCallback callback;

    public static synchronized AudioPlayerHost getInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayerHost();
        }
        return sInstance;
    }

    public static PlayCallback getCallback(AudioPlayerHost host) {
        return host.callback;
    }

    public static AudioPlayerHost getPlayer(AudioPlayerHost host) {
        return host.mediaPlayer == null ? null : host;
    }

    /**
     * One tick of the level timer (CountdownConsumer): reports the level, stops at the maximum
     * length.
     */
    public static void onCountdown(AudioPlayerHost host) {
        host.reportLevel();
    }

    /**
     * The delayed second try to start a recording that failed to start (RetryConsumer).
     */
    public static void onRetry(AudioPlayerHost host) {
        // Retries only while a path is still set (complete clears it) and no recorder exists; a
        // second failure schedules nothing more, since retried is already true.
        if (host.recordPath != null && host.recorder == null) {
            host.startRecorder();
        }
    }

    /**
     * A new file for one voice message, in the app's cache.
     */
    public String createRecordPath(Context context) {
        File dir = new File(context.getCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named by the current millisecond with an .aac extension, matching the AAC ADTS output;
        // two calls within the same millisecond get the same path.
        return new File(dir, System.currentTimeMillis() + ".aac").getAbsolutePath();
    }

    public void startRecord(String path, DecibelListener listener) {
        // Stops and deletes any recording still running or left uncompleted before taking the new
        // path.
        cancel();
        recordPath = path;
        decibelListener = listener;
        retried = false;
        startRecorder();
    }

    public final void startRecorder() {
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs source, format, encoder and output file set in this order before
            // prepare and start; a failure at any step lands in the catch.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
            // Taken only after start succeeds, so the lengths used by reportLevel and complete
            // exclude setup time.
            recordStart = System.currentTimeMillis();
            disposeTimer();
            levelTimer = Observable.interval(LEVEL_INTERVAL_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new CountdownConsumer(this));
        } catch (Exception e) {
            // Releases the half-built recorder so that onRetry sees recorder as null and builds a
            // fresh one.
            releaseRecorder();
            if (!retried) {
                retried = true;
                disposeTimer();
                levelTimer = Observable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new RetryConsumer(this));
            }
        }
    }

    public final void reportLevel() {
        if (recorder == null) {
            return;
        }
        // At 60,000 ms both the ticker and the recorder are stopped, but recorder stays set, so
        // complete still returns the capped length.
        if (System.currentTimeMillis() - recordStart >= MAX_RECORD_MS) {
            disposeTimer();
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
            return;
        }
        double decibel = 0;
        try {
            int amplitude = recorder.getMaxAmplitude();
            // An amplitude of 1000 gives 20 * log10(1000) = 60; 0 or 1 report 0, which also avoids
            // log10(0), negative infinity.
            if (amplitude > 1) {
                decibel = 20 * Math.log10(amplitude);
            }
        } catch (Exception ignored) {
        }
        if (decibelListener != null) {
            decibelListener.onDecibel(decibel);
        }
    }

    /**
     * Stops the recording and returns its length in whole seconds (the file stays).
     */
    public int complete() {
        disposeTimer();
        if (recorder == null) {
            return 0;
        }
        // For example, 12,450 ms elapsed returns 12, and 75,000 ms is capped to 60,000 and returns
        // 60; fractions of a second are dropped.
        long length = Math.min(System.currentTimeMillis() - recordStart, MAX_RECORD_MS);
        releaseRecorder();
        // Clearing the path stops a later cancel, including the one inside the next startRecord,
        // from deleting the kept file.
        recordPath = null;
        return (int) (length / 1000);
    }

    /**
     * Stops the recording and deletes its file.
     */
    public void cancel() {
        disposeTimer();
        releaseRecorder();
        if (!TextUtils.isEmpty(recordPath)) {
            new File(recordPath).delete();
        }
    }

    public final void releaseRecorder() {
        if (recorder != null) {
            try {
                // stop throws if the recorder never started or was already stopped at the time
                // limit, so the exception is ignored and release still runs.
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }

    public final void disposeTimer() {
        if (levelTimer != null) {
            levelTimer.dispose();
            levelTimer = null;
        }
    }

    /**
     * Plays a voice message (url or local path); the callback is told when it ends.
     */
    public void play(String url, PlayCallback callback) {
        // stop drops the previous callback first, so the replaced message is never notified.
        stop();
        this.callback = callback;
        playingUrl = url;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
            mediaPlayer.setOnErrorListener(new ThrottledSecondClickListener(this));
            // Playback starts when asynchronous preparation finishes, not on this call.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            playing = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad data source releases the new player and reports false to this call's callback.
            setPlaying(false);
        }
    }

    public boolean isPlaying(String url) {
        return playing && TextUtils.equals(url, playingUrl);
    }

    /**
     * false ends the current playback (after an error) and tells the callback it did not complete.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (!playing) {
            onPlaybackFinished();
            if (callback != null) {
                // The callback is cleared before it is called, so it is notified at most once, and
                // a play started from inside it keeps its own callback.
                PlayCallback done = callback;
                callback = null;
                done.notifyCompletion(false);
            }
        }
    }

    public void onPlaybackFinished() {
        playing = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void stop() {
        // Clearing the callback first means an explicit stop notifies no one.
        callback = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception ignored) {
            }
        }
        onPlaybackFinished();
    }

    public void release() {
        // Ends playback and discards any recording not yet completed, deleting its file.
        stop();
        cancel();
    }

    public interface DecibelListener {
        void onDecibel(double decibel);
    }

    public interface PlayCallback {
        void notifyCompletion(boolean completed);
    }
}
