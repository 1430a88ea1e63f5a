/*
 * Holds one permission name string under a nested permission class.
 */
package com.valvino.weightdiary;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.valvino.weightdiary.permission.C2D_MESSAGE";
  }
}
