package com.velnora.boloyo.heroreturn;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
