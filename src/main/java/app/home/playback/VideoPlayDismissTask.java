package app.home.playback;

import androidx.fragment.app.DialogFragment;

import com.sun.common.ui.act.mvp.main.home.UIVideoPlay;

/**
 * Runnable that dismisses the given dialog when it runs. A null dialog makes it a no-op.
 */
public class VideoPlayDismissTask implements Runnable {
    public final UIVideoPlay videoPlay;
    public final DialogFragment fragment;

    public VideoPlayDismissTask(UIVideoPlay play, DialogFragment dialog) {
        videoPlay = play;
        fragment = dialog;
    }

    @Override
    public void run() {
        DialogFragment fragment = this.fragment;
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
