/*
 * Keeps app-wide state in step with activity callbacks. It counts started activities to flag
 * foreground and background, records the resumed AppCompatActivity, and sends an analytics event
 * on each pause and resume. The App passed in holds this state, and the static App helpers change
 * it.
 */
package app.startup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sun.common.core.App;

import app.analytics.Analytics;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final App app;

    public ActivityLifecycleTracker(App app) {
        this.app = app;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        App.setCurrentActivity(app,null);
        // The event name is the simple class name with the callback name joined directly, so
        // MainActivity gives "MainActivityonPause".
        Analytics.getInstance().onEvent(activity.getClass().getSimpleName() + "onPause");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Other activity types are not stored as current, but tab state and analytics still update
        // for them.
        if (activity instanceof AppCompatActivity) {
            App.setCurrentActivity(app, (AppCompatActivity) activity);
        }
        App.updateTabState(app, true);
        Analytics.getInstance().onEvent(activity.getClass().getSimpleName() + "onResume");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        App.incrementActivityCount(app);
        // Foreground is set only when the count goes from 0 to 1. During a switch between
        // activities the next start can run before the previous stop, so the count stays above
        // zero.
        if (App.getActivityCount(app) == 1) {
            App.setAppForeground(app, true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        App.decrementActivityCount(app);
        // Background is set only when the last started activity stops and the count is back at 0.
        if (App.getActivityCount(app) == 0) {
            App.setAppForeground(app, false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
