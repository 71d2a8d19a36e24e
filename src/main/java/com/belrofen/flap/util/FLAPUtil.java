package com.belrofen.flap.util;

import android.app.Activity;

/**
 * Holds the activity that the FLAP helpers work on.
 */
public class FLAPUtil {

    private static Activity rootActivity;

    public static void setRootActivity(Activity activity) {
        rootActivity = activity;
    }

    /**
     * This throws a NullPointerException until setRootActivity has been given an activity.
     */
    public static String getPackageName() {
        return rootActivity.getPackageName();
    }
}
