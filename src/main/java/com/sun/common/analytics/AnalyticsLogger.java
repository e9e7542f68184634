/*
 * EventLogger that writes each event to the app log at info level under the tag Analytics. With
 * parameters, the map's text form follows the event name after a space.
 */
package com.sun.common.analytics;

import android.content.Context;

import com.tools.log.Logger;

import java.util.Map;

import app.analytics.EventLogger;

/**
 * Writes the app's events to the app log.
 */
public class AnalyticsLogger implements EventLogger {

    private static final String TAG = "Analytics";

    public AnalyticsLogger(Context context) {
    }

    @Override
    public void onEvent(String event) {
        Logger.i(TAG, event);
    }

    @Override
    public void logEvent2(String event, Map<String, String> eventMap) {
        Logger.i(TAG, event + " " + eventMap);
    }
}
