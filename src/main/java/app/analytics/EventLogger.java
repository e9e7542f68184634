package app.analytics;

import java.util.Map;

/**
 * One back end of the Analytics facade: takes a named event, with or without parameters.
 */
public interface EventLogger {

    void onEvent(String event);

    void logEvent2(String event, Map<String, String> eventMap);
}
