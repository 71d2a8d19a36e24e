package com.belrofen.flap.swipe;

import android.app.Activity;

/**
 * Holds the activity that swipes are read on; it is rebound whenever the activity is recreated.
 */
public class FLAPSwipeManager {

    private static FLAPSwipeManager instance;

    private Activity activity;

    public static synchronized FLAPSwipeManager getInstance() {
        if (instance == null) {
            instance = new FLAPSwipeManager();
        }
        return instance;
    }

    /**
     * This replaces the held activity rather than adding one, so only the latest is kept, and null
     * clears it.
     */
    public void resetActivity(Activity activity) {
        this.activity = activity;
    }
}
