/*
 * EventLogger that forwards events to a Facebook AppEventsLogger created from the given context.
 */
package com.sun.common.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

import app.analytics.EventLogger;

/**
 * Sends the app's events to Facebook app events.
 */
public class AnalyticsTracker implements EventLogger {

    private final AppEventsLogger logger;

    public AnalyticsTracker(Context context) {
        logger = AppEventsLogger.newLogger(context);
    }

    @Override
    public void onEvent(String event) {
        logger.logEvent(event);
    }

    @Override
    public void logEvent2(String event, Map<String, String> eventMap) {
        Bundle bundle = new Bundle();
        // Each map entry becomes a string parameter with the same key, and an empty map sends an
        // empty bundle. eventMap must not be null.
        for (Map.Entry<String, String> entry : eventMap.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        logger.logEvent(event, bundle);
    }
}
