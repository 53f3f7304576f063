/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.galvebex;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE="com.galvebex.permission.C2D_MESSAGE";
  }
}
