/*
 * Holds the app's custom RECEIVE permission name as a string constant.
 */
package com.zenvivel.hgame;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE = "com.zenvivel.hgame.ddzz.permission.xenv.RECEIVE";
  }
}
