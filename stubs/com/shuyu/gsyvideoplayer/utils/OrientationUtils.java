// Stand-in for GSYVideoPlayer: turns the activity between portrait and landscape, by click or with the device; small working replacement, called members only.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private final GSYBaseVideoPlayer player;
    private final OrientationEventListener listener;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /** Set by a click; the sensor takes over again once the device is held the same way. */
    private boolean clicked;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        this.player = player;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                follow(degrees);
            }
        };
        listener.enable();
    }

    private void follow(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN || !player.isRotateViewAuto()) {
            return;
        }
        if (player.isRotateWithSystem()
                && Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1) != 1) {
            return;
        }
        boolean upright = degrees < 30 || degrees > 330;
        // Both sideways ranges count as plain landscape in this stub, so held either way the
        // activity gets SCREEN_ORIENTATION_LANDSCAPE; GSYVideoPlayer's OrientationUtils also uses
        // reverse landscape for one side.
        boolean sideways = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
        if (clicked) {
            if ((upright && screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    || (sideways && screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                clicked = false;
            }
            return;
        }
        if (upright && screenType != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && !player.isLockLand()) {
            setScreenType(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (sideways && screenType != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setScreenType(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void setScreenType(int type) {
        screenType = type;
        activity.setRequestedOrientation(type);
    }

    /** Turns to landscape from portrait, and back. */
    public void resolveByClick() {
        clicked = true;
        setScreenType(screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** ActivityInfo.SCREEN_ORIENTATION_PORTRAIT or SCREEN_ORIENTATION_LANDSCAPE. */
    public int getScreenType() {
        return screenType;
    }

    /** Stops following the device. */
    public void releaseListener() {
        listener.disable();
    }
}
