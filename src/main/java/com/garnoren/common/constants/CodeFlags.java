/*
 * Nine named int codes covering each value from 0 to 8; they are declared out of numeric order, so
 * look them up by value, not position.
 */
package com.garnoren.common.constants;

/** 
 * 代码标志
 */
public interface CodeFlags {

  public static final int codeZero = 0;

  public static final int codeOne = 1;

  public static final int codeTwo = 2;

  public static final int codeThree = 3;

  public static final int codeFive = 5;

  public static final int codeFour = 4;

  public static final int codeSeven = 7;

  public static final int codeEight = 8;

  public static final int codeSix = 6;
}
