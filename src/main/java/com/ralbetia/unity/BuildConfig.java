package com.ralbetia.unity;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
