/*
 * Type constants 1, 2, 3, 4, 6 and 7; none for 0 or 5, and typeSix follows typeSeven.
 */
package com.garnoren.common.constants;

/** 
 * 类型标志
 */

public interface TypeFlags {

  public static final int typeOne = 1;

  public static final int typeTwo = 2;

  public static final int typeThree = 3;

  public static final int typeFour = 4;

  public static final int typeSeven = 7;

  public static final int typeSix = 6;
}
