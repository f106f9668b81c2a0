/*
 * Four result constants, the consecutive ints 0 through 3, for shared use.
 */
package com.garnoren.common.constants;

/** 
 * 结果标志
 */

public interface ResultFlags {

  public static final int resultZero = 0;

  public static final int resultOne = 1;

  public static final int resultTwo = 2;

  public static final int resultThree = 3;
}
