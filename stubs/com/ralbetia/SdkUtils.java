// Stand-in for the Ralbetia SDK's device helpers.
package com.ralbetia;

class SdkUtils {

    /**
     * Nothing to probe: the stand-in reads no device state.
     */
    static void init() {
    }

    static String devicePlatform() {
        return "android";
    }
}
