/*
 * Three level constants holding the consecutive ints 0, 1 and 2.
 */
package com.garnoren.common.constants;

/** 
 * 级别标志
 */

public interface LevelFlags {

  public static final int levelZero = 0;

  public static final int levelOne = 1;

  public static final int levelTwo = 2;
}
