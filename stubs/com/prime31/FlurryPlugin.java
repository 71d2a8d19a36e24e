// Stand-in for prime31's Flurry plug-in: no analytics server, each event is logged (tag "Flurry").
package com.prime31;

import android.util.Log;

import java.util.Map;

public class FlurryPlugin {

    private static final FlurryPlugin instance = new FlurryPlugin();

    public static FlurryPlugin instance() {
        return instance;
    }

    public void logEvent(String eventName) {
        log(eventName, false, null);
    }

    public void logEventWithParams(String eventName, Map<String, String> parameters) {
        log(eventName, false, parameters);
    }

    public void logTimedEvent(String eventName) {
        log(eventName, true, null);
    }

    public void logTimedEventWithParams(String eventName, Map<String, String> parameters) {
        log(eventName, true, parameters);
    }

    private void log(String eventName, boolean timed, Map<String, String> parameters) {
        Log.i("Flurry", (timed ? "timed " : "") + eventName + (parameters == null ? "" : " " + parameters));
    }
}
