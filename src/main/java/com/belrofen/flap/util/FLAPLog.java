package com.belrofen.flap.util;

import android.util.Log;

/**
 * Logs under the simple name of the class that the message is about.
 */
public class FLAPLog {

    /**
     * Classes with the same simple name in different packages log under one tag.
     */
    public static void verbose(Class<?> source, String message) {
        Log.v(source.getSimpleName(), message);
    }

    public static void warn(Class<?> source, String message) {
        Log.w(source.getSimpleName(), message);
    }
}
