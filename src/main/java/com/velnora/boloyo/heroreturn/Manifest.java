/*
 * Permission name constants, each prefixed with the app package, for C2D and JPush messaging.
 */
package com.velnora.boloyo.heroreturn;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.velnora.boloyo.heroreturn.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE="com.velnora.boloyo.heroreturn.permission.JPUSH_MESSAGE";
  }
}
