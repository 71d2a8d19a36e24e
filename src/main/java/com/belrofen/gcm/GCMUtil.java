package com.belrofen.gcm;

import android.app.Activity;

import com.google.android.gcm.GCMRegistrar;

/**
 * Registers the device for push messages.
 */
public class GCMUtil {

    /**
     * Small icon of the push notifications; 0 when the app has none.
     */
    public static int icon;

    public static void Register(Activity activity, int icon) {
        // The icon is stored first, so it is set even if registering throws.
        GCMUtil.icon = icon;
        GCMRegistrar.register(activity);
    }
}
