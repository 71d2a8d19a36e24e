package com.belrofen.flap;

import com.belrofen.flap.util.FLAPLog;

/**
 * One analytics session: the first activation starts it and a deactivation ends it.
 */
public class FLAPAnalytics {

    private static FLAPAnalytics instance;

    private boolean active;

    public static synchronized FLAPAnalytics getInstance() {
        if (instance == null) {
            instance = new FLAPAnalytics();
        }
        return instance;
    }

    /**
     * @param isFinal false for the early activation in onCreate, true once the activity is up
     */
    public synchronized void appHandleActivate(boolean isFinal) {
        // A second activation while a session is open does nothing, so only the first call's
        // isFinal is logged; after a deactivation the next activation starts a new session.
        if (!active) {
            active = true;
            FLAPLog.verbose(FLAPAnalytics.class, "session started (final: " + isFinal + ")");
        }
    }

    public synchronized void appHandleDeactivate() {
        if (active) {
            active = false;
            FLAPLog.verbose(FLAPAnalytics.class, "session ended");
        }
    }
}
