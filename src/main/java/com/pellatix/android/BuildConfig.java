package com.pellatix.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
