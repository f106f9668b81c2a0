/*
 * Seven named int error codes: four two-digit values and the consecutive run 701 to 703. A class
 * implementing the interface can use them unqualified.
 */
package com.garnoren.common.constants;

/** 
 * 错误码
 */

public interface ErrorCodes {
    public static final int errorFifteen = 15;

    public static final int errorSixteen = 16;

    public static final int errorEighteen = 18;

    public static final int errorThirtyThree = 33;

    public static final int errorSevenHundredOne = 701;

    public static final int errorSevenHundredTwo = 702;

    public static final int errorSevenHundredThree = 703;
}
