/*
 * Starts video recording from the me fragment. A click, throttled by the superclass using the
 * given interval, requests camera and microphone permission, and the callback decides what
 * follows.
 */
package app.ui.me.listener;

import android.view.View;

import com.tools.log.Logger;
import app.startup.permission.PermissionList;
import app.util.PermissionUtils;
import app.util.ThrottledClickListener;

import com.sun.common.ui.act.mvp.me.MeFragment;

public class VideoRecordClickListener extends ThrottledClickListener {
    public final MeFragment fragment;

    public VideoRecordClickListener(MeFragment fragment, long interval) {
        super(interval);
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        // Nothing is requested when the fragment has no context.
        if (this.fragment.getContext() != null) {
            Logger.i("singleClick");
            PermissionUtils.requestPermissions(this.fragment.getActivity(), new VideoRecordPermissionCallback(this), new String[][]{PermissionList.CAMERA_MICROPHONE});
        }
    }
}
