/*
 * Three source constants, the consecutive ints 0, 1 and 2.
 */
package com.garnoren.common.constants;

/** 
 * 来源标志
 */

public interface SourceFlags {

  public static final int sourceZero = 0;

  public static final int sourceOne = 1;

  public static final int sourceTwo = 2;
}
