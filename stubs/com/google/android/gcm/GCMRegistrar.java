// Stand-in for the GCM client: the push service can't be had, so the registration is only recorded.
package com.google.android.gcm;

import android.content.Context;
import android.util.Log;

public final class GCMRegistrar {

    private static String registeredPackage;

    public static void register(Context context, String... senderIds) {
        registeredPackage = context.getPackageName();
        Log.i("GCMRegistrar", "register " + registeredPackage);
    }

    public static void onDestroy(Context context) {
        if (registeredPackage != null) {
            Log.i("GCMRegistrar", "onDestroy released " + registeredPackage);
            registeredPackage = null;
        }
    }
}
