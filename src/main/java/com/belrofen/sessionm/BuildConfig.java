package com.belrofen.sessionm;

 public final class BuildConfig {
  public final static boolean DEBUG = true;
}
