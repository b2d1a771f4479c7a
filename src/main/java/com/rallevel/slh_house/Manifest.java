/*
 * Declares the app's custom permission name as a nested string constant.
 */
package com.rallevel.slh_house;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.rallevel.slh_house.permission.JPUSH_MESSAGE";
  }
}
